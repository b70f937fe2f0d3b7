/*
 * Sets up the toolbar with its title and an up arrow, adds the search fragment into
 * search_container on the first creation only, and finishes when the up arrow is pressed.
 */
package com.jalnono.apel.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalnono.apel.R;
import com.jalnono.apel.fragment.SearchAuthorsFragment;
import com.jalnono.apel.utility.Preferences;

/**
 * Hosts SearchAuthorsFragment, which brings its own search field and result list.
 */
public class SearchArticleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_article);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        // Title display is switched on so the text given to setTitle below appears in the toolbar.
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setTitle("Search Authors");

        // A recreated activity gets its fragment back from the saved state
        if (savedInstanceState == null) {
            // Adding the fragment again after a recreation would stack a second copy over the one
            // restored from the saved state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_container, new SearchAuthorsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, returning to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
