/*
 * Robolectric tests that walk the app as a user would: launcher, first category, then a recipe.
 * Each screen is built from the intent that the previous screen's tap queued, so the extras are
 * exactly those the app passes along. The tests check the category list, the decrypted recipe
 * texts, the text zoom bounds and sharing. They also check favourites saved in SharedPreferences
 * and read by Bookmark_List, and a recipe whose extras cannot be decrypted. Robolectric gives each
 * test a fresh application, so saved favourites do not carry over between tests.
 */
package com.melrinor.recipesmarathi;

import static com.melrinor.recipesmarathi.LauncherTest.launch;
import static com.melrinor.recipesmarathi.LauncherTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    /** The first category's list, started from the launcher's tap. */
    static List_Activity_Marathi openFirstCategory() throws Exception {
        Recipe_Types launcher = launch();
        // Position 0 is the first category, whose title and two recipes the tests below expect.
        Intent intent = tap(launcher, (ListView) launcher.findViewById(R.id.lv_mDishes), 0);
        // The captured intent only records the start; building the activity from it is what runs
        // the next screen.
        return Robolectric.buildActivity(List_Activity_Marathi.class, intent).setup().get();
    }

    /** The recipe screen for a row of the first category, started from the list's tap. */
    static Marathi_Recipe openRecipe(int position) throws Exception {
        List_Activity_Marathi list = openFirstCategory();
        Intent intent = tap(list, (ListView) list.findViewById(R.id.list_recipes), position);
        return Robolectric.buildActivity(Marathi_Recipe.class, intent).setup().get();
    }

    static int icon(Activity activity) {
        // getCreatedFromResId gives the drawable resource the heart icon was loaded from, so its
        // state can be compared with ic_favorite and ic_favorite_full.
        return shadowOf(((ImageView) activity.findViewById(R.id.fabFavourite)).getDrawable()).getCreatedFromResId();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsRecipesAndHidesTheFailedBanner() throws Exception {
        List_Activity_Marathi activity = openFirstCategory();
        // AdView.loadAd posts its failure to the main looper, so idling here delivers it before
        // the banner's visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("नास्ता रेसिपी", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list_recipes);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(1);
        assertEquals("उपमा", text(row, R.id.tv_item));
        assertEquals("2", text(row, R.id.tv_itemno));
        assertEquals(R.drawable.a2, shadowOf(((ImageView) row.findViewById(R.id.ivPoster)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.mysmartAdView).getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recipeShowsDecryptedTexts() throws Exception {
        Marathi_Recipe activity = openRecipe(0);
        assertEquals("पोहे", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tvIngr).startsWith("पोहे २ वाटी"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tvSweet).startsWith("पोहे धुवून"));
    }

    @Test
    public void textSizeStepsByTwoWithinItsBounds() throws Exception {
        Marathi_Recipe activity = openRecipe(0);
        TextView items = activity.findViewById(R.id.tvIngr);
        TextView methods = activity.findViewById(R.id.tvSweet);
        // Text size starts at 16 and moves by 2 per step within 14 to 100, for both views
        // together. One zoom-in gives 18. Five zoom-outs go to 16, then 14, then stay at 14. Sixty
        // zoom-ins would reach 134 but stop at 100.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id._zoomin));
        assertEquals(18f, items.getTextSize(), 0.01f);
        assertEquals(18f, methods.getTextSize(), 0.01f);
        for (int i = 0; i < 5; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id._zoomout));
        }
        assertEquals(14f, items.getTextSize(), 0.01f);
        assertEquals(14f, methods.getTextSize(), 0.01f);
        for (int i = 0; i < 60; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id._zoomin));
        }
        assertEquals(100f, items.getTextSize(), 0.01f);
        assertEquals(100f, methods.getTextSize(), 0.01f);
    }

    @Test
    public void shareSendsTheWholeRecipe() throws Exception {
        Marathi_Recipe activity = openRecipe(0);
        // The shared text holds the title, a space and a blank line, then the ingredients heading
        // and text, then the method heading and text.
        activity.findViewById(R.id.fabShareDish).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("पोहे \n\nसाहित्य\n\nपोहे २ वाटी"));
        assertTrue(body.contains("कृती\n\nपोहे धुवून"));
    }

    @Test
    public void favouritesAreSavedListedAndRemoved() throws Exception {
        Marathi_Recipe first = openRecipe(0);
        // The first tap on the heart adds the recipe, confirms it with a toast and fills the icon.
        first.findViewById(R.id.fabFavourite).performClick();
        assertEquals("Added to favourite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_full, icon(first));
        // A second recipe is added so the bookmark list has two entries, kept in the order they
        // were added.
        openRecipe(1).findViewById(R.id.fabFavourite).performClick();

        // Built with no intent, Bookmark_List shows only what Marathi_Recipe saved.
        Bookmark_List bookmarks = Robolectric.buildActivity(Bookmark_List.class).setup().get();
        ListView list = bookmarks.findViewById(R.id.lv_bookmarks);
        assertEquals(2, list.getCount());
        assertEquals("पोहे", text(list.getChildAt(0), R.id.tv_item));
        assertEquals("उपमा", text(list.getChildAt(1), R.id.tv_item));
        // Row 1 is the second favourite; its dialog message holds both its ingredients and its
        // method.
        shadowOf(list).performItemClick(1);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
        assertTrue(shown.contains("रवा १ वाटी") && shown.contains("रवा कोरडा"));

        // Opened again, the first recipe shows as a favourite, and the heart removes it.
        Marathi_Recipe again = openRecipe(0);
        // A new recipe screen reads the saved favourites when it starts, so the icon is already
        // full.
        assertEquals(R.drawable.ic_favorite_full, icon(again));
        again.findViewById(R.id.fabFavourite).performClick();
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, icon(again));
        // A fresh Bookmark_List is built because the first one read the lists only in onCreate.
        list = Robolectric.buildActivity(Bookmark_List.class).setup().get().findViewById(R.id.lv_bookmarks);
        assertEquals(1, list.getCount());
        assertEquals("उपमा", text(list.getChildAt(0), R.id.tv_item));
        // Rewriting the lists keeps one "Blank" header; it does not grow with each change.
        assertEquals("Blank#उपमा", again.getSharedPreferences("RecipeMarathi", 0).getString("runtime", ""));
    }

    @Test
    public void undecryptableRecipeShowsTheErrorAndStaysOpen() {
        // These are the extras the recipe screen reads. SNAME is not an encrypted name, so
        // decrypting it throws.
        Intent intent = new Intent().putExtra("SNAME", "not encrypted").putExtra("SID", "1")
                .putExtra("SIMAGE", "a1").putExtra("Typeid", "1")
                .putExtra("RecItems", "x").putExtra("RecMethods", "y");
        Marathi_Recipe activity = Robolectric.buildActivity(Marathi_Recipe.class, intent).setup().get();
        // The exception is caught and shown as a toast; the method text stays empty and the
        // activity does not finish.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.tvSweet));
        assertFalse(activity.isFinishing());
    }
}
