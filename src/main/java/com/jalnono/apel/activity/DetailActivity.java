/*
 * Builds one Pojo from the string arrays in the intent, shows it, and offers favorite, comment and
 * view-count actions. The index found in onCreate is used by value to read every other array. The
 * favorite button toggles the row in DBFavorite and relabels itself through showFavoriteState. The
 * comment button opens CommentActivity with the id, the author id and the title. A view is
 * reported at most once per onCreate.
 */
package com.jalnono.apel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Pojo;
import com.jalnono.apel.utility.Preferences;
import com.squareup.picasso.Picasso;

/**
 * Shows one article out of the parallel arrays its caller sends (LatestFragment, ListActivity,
 * FavoriteActivity). POSITION holds the article id; the article is the index whose
 * CATEGORY_ITEM_CAT_ID entry equals it. The article can be added to or removed from DBFavorite.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Base for relative image paths: always for the article picture, and for the author picture
     * unless the login type is google.
     */
    private static final String IMAGE_URL = "http://articles-host.example/";

    /**
     * Index of the article in every array, -1 when no CATEGORY_ITEM_CAT_ID entry matches.
     */
    int index = -1;
    /**
     * Built once in onCreate and read by both button listeners, so they act on the same article.
     */
    Pojo pojo;
    DBFavorite db;
    Button btnFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // The id arrives as an int and is turned into text to compare with the string ids: with
        // POSITION 42 and ids {"17", "42"}, index becomes 1. A missing POSITION gives "-1".
        String position = String.valueOf(getIntent().getIntExtra("POSITION", -1));
        String[] ids = getIntent().getStringArrayExtra("CATEGORY_ITEM_CAT_ID");
        // A missing array leaves index at -1, so every value call returns "" and the screen shows
        // an empty article.
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (position.equals(ids[i])) {
                index = i;
                break;
            }
        }

        // Argument order of Pojo's constructor; the callers send no like state, published_by
        // (DBFavorite stores the author name for it) or student number.
        pojo = new Pojo(value("CATEGORY_ITEM_CAT_ID"), value("CATEGORY_ITEM_CID"), value("CATEGORY_ITEM_NAME"),
                value("AUTHOR_NAME"), value("CATEGORY_ITEM_HOWTODOUSER"), value("CATEGORY_ITEM_HOWTODOHEADING"),
                value("CATEGORY_ITEM_HOWTODOIMAGE"), value("CATEGORY_ITEM_INTRODUCTION"), value("CATEGORY_ITEM_STEPS"),
                value("CATEGORY_ITEM_SUMBER"), value("CATEGORY_ITEM_YOUTUBEURL"), value("CATEGORY_ITEM_TAGS"),
                value("CATEGORY_ITEM_LIKES"), value("CATEGORY_ITEM_COMMENTS"), value("CATEGORY_ITEM_HOWTODOTIME"),
                value("CATEGORY_ITEM_HOWTODOCONTENT"), value("AUTHOR_NAME"), value("AUTHOR_EMAIL"),
                value("AUTHOR_FOLLOWERS"), value("AUTHOR_PIC"), value("AUTHOR_CITY"), value("AUTHOR_COUNTRY"),
                "", value("CATEGORY_LOGIN_TYPE"), "", value("AUTHOR_VERIFICATION"));

        // Titles carry %20 for spaces and are turned back before display.
        setupActionBar(pojo.getStrTitle().replaceAll("%20", " "));

        ((TextView) findViewById(R.id.detail_title)).setText(pojo.getStrTitle().replaceAll("%20", " "));
        ((TextView) findViewById(R.id.detail_introduction)).setText(Html.fromHtml(pojo.getStrIntroduction()));
        ((TextView) findViewById(R.id.detail_steps)).setText(Html.fromHtml(pojo.getStrSteps()));
        ((TextView) findViewById(R.id.detail_sumber)).setText(pojo.getStrSumber());
        ((TextView) findViewById(R.id.detail_tags)).setText(pojo.getStrTags());
        ((TextView) findViewById(R.id.detail_author_name)).setText(pojo.getStrAuthorName().replaceAll("%20", " "));
        ((TextView) findViewById(R.id.detail_likes)).setText(pojo.getStrLikes() + " Likes");
        ((TextView) findViewById(R.id.detail_comments)).setText(pojo.getStrComments() + " Comments");

        // The article picture path is appended to IMAGE_URL; the placeholder shows while it loads.
        Picasso.with(this)
                .load(IMAGE_URL + pojo.getStrArticleImage())
                .placeholder(R.drawable.ic_thumbnail)
                .into((ImageView) findViewById(R.id.detail_image));

        // Google accounts keep a full picture URL, e-mail accounts a path on the server
        String authorPic = pojo.getStrUserLoginType().equals("google")
                ? pojo.getStrAuthorPic() : IMAGE_URL + pojo.getStrAuthorPic();
        // The circle crop is applied to the author picture once it has loaded.
        Picasso.with(this)
                .load(authorPic)
                .placeholder(R.drawable.profile)
                .transform(new CropCircleTransformation())
                .into((ImageView) findViewById(R.id.detail_author_image));

        db = new DBFavorite(getApplicationContext());
        btnFavorite = (Button) findViewById(R.id.btn_favorite);
        // Labels the button before the first tap.
        showFavoriteState();
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no row is stored for this id, the tap adds the article; otherwise it
                // removes it. The check runs on every tap, so the state is read fresh from the
                // database.
                if (db.getFavRow(pojo.getStrId()).size() == 0) {
                    db.AddtoFavorite(pojo);
                    Toast.makeText(DetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                } else {
                    db.RemoveFav(pojo);
                    Toast.makeText(DetailActivity.this, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                }
                // Relabels the button to match the new state.
                showFavoriteState();
            }
        });

        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DetailActivity.this, CommentActivity.class);
                i.putExtra("article_id", pojo.getStrId());
                i.putExtra("author_id", pojo.getStrUserId());
                // Spaces are sent as %20, which CommentActivity turns back into spaces.
                i.putExtra("article_title", pojo.getStrTitle().replaceAll(" ", "%20"));
                startActivity(i);
            }
        });

        // Skipped when the article was not found, so no view is counted for an empty id.
        if (index >= 0 && JsonUtils.isNetworkAvailable(this)) {
            new UpdateViews().execute(Constant.UPDATE_VIEWS_URL + pojo.getStrId());
        }
    }

    /**
     * The entry at the article's index of the named array, or "" when the caller did not send
     * that array.
     */
    private String value(String name) {
        String[] array = getIntent().getStringArrayExtra(name);
        // Covers a missing array, an unmatched article, an array shorter than ids and a null
        // entry. Each of these yields "", so Pojo never receives null from here.
        if (array == null || index < 0 || index >= array.length || array[index] == null) {
            return "";
        }
        return array[index];
    }

    /**
     * The button names the action a tap performs: add while the article is not stored, else remove.
     */
    private void showFavoriteState() {
        // An empty result from getFavRow means the article is not stored yet.
        if (db.getFavRow(pojo.getStrId()).size() == 0) {
            btnFavorite.setText("Add to Favorites");
        } else {
            btnFavorite.setText("Remove from Favorites");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setTitle(title);
    }

    /**
     * Counts one more view of the article; the reply is not used.
     */
    private class UpdateViews extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
    }
}
