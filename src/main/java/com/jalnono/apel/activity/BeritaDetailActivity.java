/*
 * Displays a single news item whose title, category, picture name and HTML content arrive as
 * intent extras under BeritaFragment's keys. The toolbar's Up arrow only finishes the screen and
 * returns to whatever started it.
 */
package com.jalnono.apel.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.fragment.BeritaFragment;
import com.jalnono.apel.utility.Preferences;
import com.squareup.picasso.Picasso;

/**
 * Shows one news item from the extras BeritaFragment puts: title, category, picture and content.
 */
public class BeritaDetailActivity extends AppCompatActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it changes is in place before
        // the layout is inflated.
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berita_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each extra may be absent and is then null; only the content gets a fallback, an empty
        // string, before Html.fromHtml parses it.
        String judul = getIntent().getStringExtra(BeritaFragment.BERITA_JUDUL);
        String kategori = getIntent().getStringExtra(BeritaFragment.BERITA_KATEGORI);
        String gambar = getIntent().getStringExtra(BeritaFragment.BERITA_GAMBAR);
        String konten = getIntent().getStringExtra(BeritaFragment.BERITA_KONTEN);

        ((TextView) findViewById(R.id.berita_detail_judul)).setText(judul);
        ((TextView) findViewById(R.id.berita_detail_kategori)).setText(kategori);
        ((TextView) findViewById(R.id.berita_detail_konten)).setText(Html.fromHtml(konten == null ? "" : konten));

        // The picture URL is BERITA_URL_IMAGE joined to the file name with a slash, and the
        // placeholder shows while it loads.
        Picasso.with(this)
                .load(Constant.BERITA_URL_IMAGE + "/" + gambar)
                .placeholder(R.drawable.ic_thumbnail)
                .into((ImageView) findViewById(R.id.berita_detail_gambar));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
