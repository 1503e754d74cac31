/*
 * Shows the recipe categories as a list of names with pictures, and opens the recipe list for
 * whichever category is tapped. In onCreate the toolbar and drawer are set up, write access to
 * external storage is requested if missing, and the three parallel category arrays are turned into
 * row maps for a SimpleAdapter. A tap passes the category name, a 1-based type id and an image
 * initial to List_Activity_Marathi. It also sets the same initial in a static field of
 * List_Item_Adapter. Drawer items open bookmarks or the about screen, or hand off to the app
 * store, email, sharing or a store search.
 */
package com.melrinor.recipesmarathi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Recipe_Types extends AppCompatActivity
{

    ListView dishList;
    private DrawerLayout drawerLayout;

    /**
     * dishNames, imageInitials and dishImages are parallel: index i of each describes the same
     * category, so all three must keep 18 entries in the same order. A list position indexes them
     * directly.
     */
    String[]dishNames={"नास्ता रेसिपी","पराठाची रेसिपी","उपवासाचे पदार्थ","चटण्या रेसिपी","लोणचे","सलाद,रायते"
    ,"आइसक्रीम रेसिपी","भाकरी","भाज्या","कढी,सार","गोड पदार्थ","सणासुदीचे पदार्थ","मांसाहारी","केक रेसिपी",
            "पंजाबी रेसिपी","साउथ रेसिपी","उन्हाळी पदार्थ","बिर्याणी,पुलाव"};

    String[]imageInitials={"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r"};

    int[] dishImages={R.drawable.nasta,R.drawable.paratha,R.drawable.upvas,R.drawable.chatni,R.drawable.lonche,
             R.drawable.saladraita,R.drawable.icecream,R.drawable.bhakri,R.drawable.bhajya,R.drawable.kadhi,
            R.drawable.good, R.drawable.sanasudiche,R.drawable.masahari,R.drawable.cake,R.drawable.punjabi,
            R.drawable.south,R.drawable.unhali,R.drawable.biryani};

    /**
     * Filled once in onCreate with one map per category. Each key in dataKeys is bound to the view
     * id at the same index in viewIds, so "dish" fills tv_item and "img" fills iv_marathi.
     */
    List<HashMap<String,String>> dishData=new ArrayList<>();
    String[] dataKeys={"dish", "img"};
    int[] viewIds={R.id.tv_item, R.id.iv_marathi};
    public static String imageInitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);


        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs before the list is built and does not wait for the user's answer. The result comes
        // back later through onRequestPermissionsResult.
        checkStoragePermission();
        // Find the navigation drawer
          drawerLayout = findViewById(R.id.drawer_layout);

        dishList=findViewById(R.id.lv_mDishes);

        // Setup the navigation drawer
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            setupNavigation(navigationView);
        }

        // The drawable id is stored as a decimal string because SimpleAdapter binds strings. For
        // an ImageView it parses such a string back into a resource id.
        for(int i=0;i<dishNames.length;i++)
        {
            HashMap<String,String> list=new HashMap<>();
            list.put("dish", dishNames[i]);
            list.put("img", Integer.toString(dishImages[i]));
            dishData.add(list);
        }
        // Row layout items_recipe_types must contain both ids listed in viewIds.
        SimpleAdapter adapter=new SimpleAdapter(getBaseContext(),dishData,R.layout.items_recipe_types,dataKeys,viewIds);
        dishList.setAdapter(adapter);

        dishList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The type id is built left to right, so the numbers add before the string join.
                // Position 2 gives 2+1 = 3 and then "3", not "21".
                Intent mintent=new Intent(Recipe_Types.this,List_Activity_Marathi.class);
                mintent.putExtra("dish", dishNames[position]);
                mintent.putExtra("typeid", position+1+"");
                mintent.putExtra("imginitial",imageInitials[position]);
                // Set before startActivity so the adapter in the next screen reads this category's
                // initial when its rows are drawn.
                List_Item_Adapter.imgnames=imageInitials[position];
                startActivity(mintent);
            }
        });


    }

    /**
     * The home button carries the menu icon set in onCreate, so it opens the drawer instead of
     * going up. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Open the navigation drawer when the home icon is selected from the toolbar.
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer choice either starts another screen or hands off to an outside app, then the
     * drawer closes.
     */
    private void setupNavigation(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Set item in checked state
                        menuItem.setChecked(true);

                        // Handle item selection
                        switch (menuItem.getItemId()) {
                            case R.id.nav_bookmark:

                                Intent bookmarks=new Intent(Recipe_Types.this,Bookmark_List.class);
                                startActivity(bookmarks);


                                break;



                            case R.id.nav_rateus:

                                // Builds a store link for this app's own package name. If no app
                                // can handle that scheme, the toast is shown and the drawer still
                                // closes.
                                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(),"Can't load play store", Toast.LENGTH_LONG).show();

                                }

                                break;

                            case R.id.nav_feedback:


                                // ACTION_SENDTO with a mailto address limits the chooser to email
                                // apps. The catch covers devices that have none.
                                Intent intent=new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:feedback@recipes.example"));

                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(),"Can't load email app", Toast.LENGTH_LONG).show();
                                }
                                break;


                            case R.id.nav_share:
                                // Shares a plain-text web link to this app's store page, built
                                // from the package name, with a fixed subject.
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "All In One Marathi Recipes :");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                                sharingIntent.setType("text/plain");
                                startActivity(sharingIntent);

                                break;
                            case R.id.nav_moreapps:
                                Intent browse=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=Sample Studio"));
                                startActivity(browse);
                                break;
                            case R.id.nav_contact:
                                Intent about=new Intent(Recipe_Types.this,About_App.class);
                                startActivity(about);

                                break;
                        }
                        // Close the navigation drawer when an item is selected.
                        drawerLayout.closeDrawers();
                        // Returning true keeps the tapped item shown as selected in the drawer.
                        return true;
                    }
                });
    }


    /**
     * Request code 1 here is the case handled in onRequestPermissionsResult. The dialog is shown
     * only when the permission is not already granted.
     */
    public void checkStoragePermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }

    }

    @Override
    public void onBackPressed() {

            finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Request code 1 is the one sent by checkStoragePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
            }
        }
    }


}
