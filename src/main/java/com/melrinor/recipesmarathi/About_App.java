package com.melrinor.recipesmarathi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The about page that the drawer's nav_contact opens.
 */
public class About_App extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page only shows this layout; it sets no toolbar or Up handling.
        setContentView(R.layout.about_app);
    }
}
