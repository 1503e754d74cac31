/*
 * Robolectric tests of the launcher screen, its navigation drawer and the about page. launch()
 * resolves the launcher activity from the manifest rather than naming it, and its cast makes a
 * test fail if that activity is not Recipe_Types. tap() clicks a list row and returns the intent
 * that the click queued. RecipeTest reuses both helpers to walk from the launcher into the recipe
 * screens.
 */
package com.melrinor.recipesmarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as the host does. */
    static Recipe_Types launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next line then throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its list and drawer
        // exist when this returns.
        return (Recipe_Types) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Taps a row of the list and returns the intent that the tap started. */
    static Intent tap(Activity activity, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts; it returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherListsCategoriesAndOpensTheTappedOne() throws Exception {
        Recipe_Types activity = launch();
        // The launcher asks for storage permission while it starts; only the first requested
        // permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        ListView list = activity.findViewById(R.id.lv_mDishes);
        // There are 18 category rows. Row 1 is read and tapped below, and its extras show typeid
        // "2" and image initial "b" for that second category.
        assertEquals(18, list.getCount());
        View row = list.getChildAt(1);
        assertEquals("पराठाची रेसिपी", ((TextView) row.findViewById(R.id.tv_item)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_marathi)).getDrawable());

        Intent started = tap(activity, list, 1);
        assertEquals(List_Activity_Marathi.class.getName(), started.getComponent().getClassName());
        assertEquals("पराठाची रेसिपी", started.getStringExtra("dish"));
        assertEquals("2", started.getStringExtra("typeid"));
        assertEquals("b", started.getStringExtra("imginitial"));
    }

    @Test
    public void drawerOpensFromHomeAndEachItemStartsItsIntent() throws Exception {
        Recipe_Types activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The drawer opens with an animation. Each pass advances the main looper by one 16 ms
        // frame and calls computeScroll to move the drawer. The loop stops once the drawer is open
        // or after 200 passes, which is about 3.2 seconds of frames.
        for (int i = 0; i < 200 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_bookmark, R.id.nav_rateus, R.id.nav_feedback, R.id.nav_share, R.id.nav_moreapps, R.id.nav_contact};
        ArrayList<Intent> started = new ArrayList<>();
        for (int item : items) {
            // Each item's intent is taken right after its click, so started.get(i) pairs with
            // items[i].
            nav.getMenu().performIdentifierAction(item, 0);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(Bookmark_List.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("market://details?id=com.melrinor.recipesmarathi", started.get(1).getDataString());
        assertEquals(Intent.ACTION_SENDTO, started.get(2).getAction());
        assertEquals("mailto", started.get(2).getData().getScheme());
        assertEquals(Intent.ACTION_SEND, started.get(3).getAction());
        assertTrue(started.get(3).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.melrinor.recipesmarathi"));
        assertEquals(Intent.ACTION_VIEW, started.get(4).getAction());
        assertEquals("https", started.get(4).getData().getScheme());
        assertEquals(About_App.class.getName(), started.get(5).getComponent().getClassName());

        // With nothing to open the market or mailto link, the rate and feedback items toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals("Can't load play store", ShadowToast.getTextOfLatestToast());
        nav.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals("Can't load email app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutPageShowsTheAppName() {
        About_App about = Robolectric.buildActivity(About_App.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so
        // exactly one view may contain the app name.
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
