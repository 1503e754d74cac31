/*
 * Shows a scrollable list of recipes of one type, read from a local database, and opens the chosen
 * recipe in Marathi_Recipe. onCreate reads the type, title and image prefix from the launching
 * intent, opens the database, and fills a List_Item_Adapter from a JSON string the helper returns.
 * Item clicks pass that row's fields on to the detail screen as string extras. Banner and
 * interstitial ads are set up first; the interstitial is shown when the user leaves by back or Up,
 * and a new one is loaded after each close.
 */
package com.melrinor.recipesmarathi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrinor.database_helper.SqlLiteHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class List_Activity_Marathi extends AppCompatActivity implements AbsListView.OnScrollListener {

    ListView recipeList;
    private int visibleThreshold = 5;
    private int scrollCount = 0;
    private int lastScrollIndex;
    private int lastItemCount = 0;
    ArrayList<Item_Info> items = null;
    List_Item_Adapter adapter;
    private boolean hasMore = true;
    SqlLiteHelper dbHelper;
    /**
     * Set in onCreate and joined with a row's row_ids to build the drawable name sent to the
     * detail screen.
     */
    public static String imageInitial;
    public static int typeid;
    String title;
    private AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * Fetches the recipes of the current typeid as one JSON string and replaces the adapter's
     * contents with the parsed list, so dbHelper and adapter must both exist before it runs.
     */
    private void loadRecipes() {

        String str = dbHelper.getRecipesType("recipe", typeid);

        // The anonymous TypeToken subclass keeps the generic List<Item_Info> type that erasure
        // would drop, so Gson builds Item_Info objects rather than untyped maps.
        Type listType = new TypeToken<List<Item_Info>>() {
        }.getType();
        items = new Gson().fromJson(str, listType);
        adapter.AddAll(items);
    }

    private void initDatabase() {

        dbHelper = new SqlLiteHelper(this);
        try {
            // An IOException is only printed; onCreate carries on and calls loadRecipes either
            // way.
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

        // The banner stays hidden while no ad is loaded and appears once one arrives.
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


        interstitialAd = new InterstitialAd(List_Activity_Marathi.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads2));

        // Loading a fresh interstitial after each close keeps one ready for the next exit.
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

    /**
     * Shows the interstitial only once it has finished loading; otherwise it just logs, so leaving
     * the screen never waits on an ad.
     */
    private void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }

    }

    /**
     * The interstitial is tried only when adView is non-null, that is after initAds has run.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_list_viewpager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initAds();

        Intent data = getIntent();
        // All three extras are strings; typeid is parsed here, so a missing or non-numeric value
        // throws NumberFormatException before the list is built.
        imageInitial = data.getExtras().getString("imginitial");
        title = data.getExtras().getString("dish");
        typeid = Integer.parseInt(data.getExtras().getString("typeid"));
        getSupportActionBar().setTitle(title);

        recipeList = findViewById(R.id.list_recipes);

        // The database has to be opened before loadRecipes queries it, and the adapter has to
        // exist before loadRecipes fills it.
        initDatabase();

        adapter = new List_Item_Adapter(this);

        recipeList.setAdapter(adapter);
        loadRecipes();
        recipeList.setOnScrollListener(this);

        recipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent in = new Intent(List_Activity_Marathi.this, Marathi_Recipe.class);
                Bundle b = new Bundle();
                // Every value goes in as a string under the keys Marathi_Recipe.onCreate reads
                // back; Typeid is made a string here because the receiver parses it with
                // Integer.parseInt.
                b.putSerializable("Typeid", "" + typeid);
                b.putSerializable("SID", adapter.getItem(position).ids);
                b.putSerializable("SNAME", adapter.getItem(position).name);
                // The image extra is the full drawable name, prefix plus row_ids, which the detail
                // screen looks up as is.
                b.putSerializable("SIMAGE", imageInitial + adapter.getItem(position).row_ids);
                b.putSerializable("RecItems", adapter.getItem(position).rec_item);
                b.putSerializable("RecMethods", adapter.getItem(position).rec_method);

                in.putExtras(b);
                startActivity(in);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        // Closed here because the helper is opened in onCreate and kept for the activity's whole
        // life.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Only a list whose id is android.R.id.list is tracked.
        if (absListView.getId() == android.R.id.list) {

            // lastItem equals totalItemCount when the bottom row is on screen; for example first
            // 10 and visible 6 give 16, matching a total of 16.
            final int lastItem = firstVisibleItem + visibleItemCount;

            if (lastItem == totalItemCount) {
                // onScroll fires many times at the same position, so lastScrollIndex lets the
                // bottom be logged once per new end index: at 16 it logs once, then skips until
                // the end index changes.
                if (lastScrollIndex == lastItem) {

                } else {

                    Log.d("Last", "Last");
                    lastScrollIndex = lastItem;
                }
            }
        }
    }
}
