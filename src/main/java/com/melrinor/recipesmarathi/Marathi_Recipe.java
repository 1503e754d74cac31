/*
 * Shows one recipe, with its image, title, ingredients and method, plus buttons to share it or
 * mark it as a favourite and menu items that resize the text. onCreate takes the encrypted name,
 * ingredients and method from the extras sent by the list screen, decrypts each through the
 * database helper, and fills the views. Favourite state is kept in Store_Preferences and read back
 * by checkGetFav once the button and title exist. Ads follow the list screen: a banner, and an
 * interstitial shown on exit and reloaded after each close.
 */
package com.melrinor.recipesmarathi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinor.database_helper.SqlLiteHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;

public class Marathi_Recipe extends AppCompatActivity {

    SqlLiteHelper dbHelper;
    String recipeId = "", recipeItems = "", recipeMethods = "";
    String dishTitle = "";
    FloatingActionButton shareButton;
    TextView methodsView, itemsView;
    /**
     * Both sizes are in pixels as returned by getTextSize; they are converted to sp only when
     * applied.
     */
    float textSize = 0;
    float previousTextSize = 0;
    int typeId = 0;
    String imageName;
    String dishName;
    CardView cardView;
    Store_Preferences preferences;
    FloatingActionButton favouriteButton;
    Uri shareImageUri;
    private AdView adView;
    private InterstitialAd interstitialAd;
    ArrayList<String> titleNames;

    private void initDatabase() {

        dbHelper = new SqlLiteHelper(this);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initAds() {

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.advertise_id));

        adView = findViewById(R.id.mysmartAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }
        });


        interstitialAd = new InterstitialAd(Marathi_Recipe.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads3));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }

    }

    /**
     * Builds a share intent whose text joins the title, the two section headings from resources,
     * the ingredient and method text and a store link built from the package name, and whose
     * stream is the dish image copied into the media store.
     */
    View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // For sharing content
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, (dishTitle
                    + " \n\n" + getResources().getString(R.string.sahitya) +"\n\n" + itemsView.getText() + "\n\n" + getResources().getString(R.string.kruti) + "\n\n" + methodsView.getText()) +
                    "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

            // For sharing image with content
            int photo = getResources().getIdentifier(imageName, "drawable", getPackageName());

            try {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), photo);
                // If insertImage returns null, Uri.parse throws a NullPointerException that is
                // caught, so shareImageUri keeps its previous value, which is null on the first
                // share.
                shareImageUri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), icon, null, null));
            } catch (NullPointerException npe) {

            }
            intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            startActivity(intent);
        }
    };

    /**
     * 1 when the dish is stored as a favourite, 0 otherwise; set by checkGetFav and flipped on
     * each favourite-button tap.
     */
    int isFavourite = 0;

    View.OnClickListener favouriteListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The stored entry joins title, ingredients, method and image name with "@!", and
            // removal passes the same string, so both must be built from the same unchanged view
            // text.
            if (isFavourite == 1) {

                preferences.setUnFavourite(dishTitle + "@!" + itemsView.getText().toString()
                        + "@!" + methodsView.getText().toString() + "@!" + imageName);
                favouriteButton.setImageResource(R.drawable.ic_favorite);
                isFavourite = 0;
                Toast.makeText(getApplicationContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
            } else {

                preferences.setFavourite(dishTitle + "@!" + itemsView.getText().toString()
                        + "@!" + methodsView.getText().toString() + "@!" + imageName);
                favouriteButton.setImageResource(R.drawable.ic_favorite_full);
                Toast.makeText(getApplicationContext(), "Added to favourite.", Toast.LENGTH_SHORT).show();
                isFavourite = 1;
            }
        }
    };

    /**
     * setTextSize(float) takes sp while getTextSize returns pixels, so pixel sizes are divided by
     * scaledDensity; for example 30 px at a scaled density of 2 gives 15 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Marks the button filled when a stored title after the first entry equals dishTitle; it needs
     * preferences, dishTitle and favouriteButton set first, and any exception leaves isFavourite
     * as it was.
     */
    public void checkGetFav() {
        try {
            titleNames = preferences.getTitleName();

            // Starts at index 1, past the header entry that holds no title.
            for (int i = 1; i < titleNames.size(); i++) {
                if (titleNames.get(i).equals(dishTitle)) {
                    isFavourite = 1;
                    favouriteButton.setImageResource(R.drawable.ic_favorite_full);
                    break;
                } else {
                    isFavourite = 0;
                }
            }
        } catch (Exception e) {

        }
    }

    // convert image to drawable
    public Drawable getImage(String imgName) {

        int photo = getResources().getIdentifier(imgName, "drawable", getPackageName());

        return getResources().getDrawable(photo);
    }

    /**
     * As on the list screen, the interstitial is tried only once initAds has set adView.
     */
    public void onBackClick() {
        finish();
        if (adView != null) {
            adView.pause();
            showInterstitialAd();
        }

    }

    public void onBackPressed() {
        onBackClick();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_marathi);

        initAds();

        dbHelper = new SqlLiteHelper(this);

        initDatabase();

        preferences = new Store_Preferences(this);

        Intent intent = getIntent();
        dishName = intent.getExtras().getString("SNAME");
        recipeId = intent.getExtras().getString("SID");
        imageName = intent.getExtras().getString("SIMAGE");
        // Extras use the keys the list screen writes; Typeid arrives as a string and is parsed, so
        // a missing value throws NumberFormatException.
        typeId = Integer.parseInt(intent.getExtras().getString("Typeid"));
        recipeItems = intent.getExtras().getString("RecItems");
        recipeMethods = intent.getExtras().getString("RecMethods");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Setting toolbar as the ActionBar with setSupportActionBar()
        // call
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Enabling Up / Back navigation
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        methodsView = findViewById(R.id.tvSweet);
        shareButton = findViewById(R.id.fabShareDish);

        cardView = findViewById(R.id.cvSweets);
        itemsView = findViewById(R.id.tvIngr);

        ImageView dishImage = findViewById(R.id.sweetPoster);
        // A name with no matching drawable makes getImage throw here, before any text is filled.
        dishImage.setImageDrawable(getImage(imageName));
        try {
            // The text is read from dbHelper.msgString2 right after each DecryptDatatwo call,
            // before the next call; the first exception skips the remaining decrypts and shows its
            // text in a toast.
            dbHelper.DecryptDatatwo("0GWOHI3Tyyx9wOXim45JMg==",dishName);
            dishTitle = dbHelper.msgString2;
            collapsingToolbarLayout.setTitle(dbHelper.msgString2);

            dbHelper.DecryptDatatwo("0GWOHI3Tyyx9wOXim45JMg==",recipeMethods);
            methodsView.setText(dbHelper.msgString2);

            dbHelper.DecryptDatatwo("0GWOHI3Tyyx9wOXim45JMg==",recipeItems);
            itemsView.setText(dbHelper.msgString2);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        favouriteButton = findViewById(R.id.fabFavourite);

        shareButton.setOnClickListener(shareListener);
        favouriteButton.setOnClickListener(favouriteListener);

        // Runs last because it needs favouriteButton and the decrypted dishTitle.
        checkGetFav();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sizes, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        } else if (id == R.id._zoomin) {

            // Zoom in adds 2 px to both text views while the ingredient view is under 100 px; from
            // 28 px it sets 30 px, which is 15 sp at a scaled density of 2.
            if (itemsView.getTextSize() < 100) {
                previousTextSize = itemsView.getTextSize();
                textSize = previousTextSize + 2;
                itemsView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
                methodsView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
            }
            return true;
        } else if (id == R.id._zoomout) {

            // Zoom out subtracts 2 px only while the ingredient view is above 14 px, so it stops
            // once that size is 14 px or less; that one view's size drives both views.
            if (itemsView.getTextSize() > 14) {
                previousTextSize = itemsView.getTextSize();
                textSize = previousTextSize - 2;
                itemsView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
                methodsView.setTextSize(pixelsToSp(getApplicationContext(), textSize));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
