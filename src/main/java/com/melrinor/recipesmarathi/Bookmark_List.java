/*
 * Shows the saved favourites as a list and, when a row is tapped, an alert dialog with that
 * recipe's ingredients and method. onCreate reads four parallel lists from Store_Preferences
 * (titles, image names, ingredients, methods). They must hold the same number of entries in the
 * same order, because one index is used across all four. Entry 0 of each list is never shown, so
 * list position p reads index p + 1. The toolbar's up arrow finishes the activity.
 */
package com.melrinor.recipesmarathi;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the favourites that Marathi_Recipe saves in Store_Preferences; a tapped row shows its
 * ingredients and method.
 */
public class Bookmark_List extends AppCompatActivity {

    /**
     * Kept as fields so the click listener can still read them after onCreate returns; the image
     * names are needed only while the rows are built.
     */
    ArrayList<String> titles, ingredients, methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        new Store_Preferences(this);
        titles = Store_Preferences.getTitleName();
        ArrayList<String> images = Store_Preferences.getImagenm();
        ingredients = Store_Preferences.getIngredients();
        methods = Store_Preferences.getMethod();

        // Index 0 of each list is the header entry, not a favourite.
        List<HashMap<String, String>> rows = new ArrayList<>();
        // Starting at 1 means titles of size 1 give an empty list, and titles [header, A, B] give
        // the rows A and B.
        for (int i = 1; i < titles.size(); i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("dish", titles.get(i));
            // getIdentifier returns 0 when no drawable has the stored name, and SimpleAdapter
            // loads the row image from this id string.
            row.put("img", Integer.toString(getResources().getIdentifier(images.get(i), "drawable", getPackageName())));
            rows.add(row);
        }
        ListView list = findViewById(R.id.lv_bookmarks);
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.items_recipe_types,
                new String[]{"dish", "img"}, new int[]{R.id.tv_item, R.id.iv_marathi}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the position back to list indices: row 0 is favourite index 1.
                int i = position + 1;
                new AlertDialog.Builder(Bookmark_List.this)
                        .setTitle(titles.get(i))
                        .setMessage(getString(R.string.sahitya) + "\n\n" + ingredients.get(i) + "\n\n"
                                + getString(R.string.kruti) + "\n\n" + methods.get(i))
                        .show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
