/*
 * Shows the user's saved favorites from a local database in a list and opens a detail screen when
 * one is tapped. Rows are loaded through DBFavorite.getAllData in onCreate and again on every
 * onResume, so the list reflects favorites changed while the activity was away. onResume also
 * flattens each Pojo into about two dozen parallel string arrays whose index i matches list row i.
 * The tap handler sends the tapped item's id plus all those arrays to DetailActivity. The shared
 * database manager is closed on pause and on destroy, and a tap can only arrive after onResume has
 * built the arrays.
 */
package com.jalnono.apel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterFavorite;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Pojo;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Staging lists that onResume recreates and fills, one entry per favorite row, before each is
     * copied into its matching str_ array below.
     */
    ArrayList<String> array_howtodo;
    ArrayList<String> array_howtodo_cat_name;
    ArrayList<String> array_cid;
    ArrayList<String> array_cat_id;
    ArrayList<String> array_cat_image;
    ArrayList<String> array_cat_name;
    ArrayList<String> array_title;
    ArrayList<String> array_image;
    ArrayList<String> array_desc;
    ArrayList<String> array_cont;
    ArrayList<String> array_steps;
    ArrayList<String> array_tags;
    ArrayList<String> array_youtube_url;
    ArrayList<String> array_user_id;
    ArrayList<String> array_tags2;
    ArrayList<String> array_time;
    ArrayList<String> array_author_id;
    ArrayList<String> array_author_name;
    ArrayList<String> array_author_email;
    ArrayList<String> array_author_pic;
    ArrayList<String> array_author_followers;
    ArrayList<String> array_author_city;
    ArrayList<String> array_author_country;
    ArrayList<String> array_author_verification;
    ArrayList<String> array_likes;
    ArrayList<String> array_comments;
    ArrayList<String> array_login_type;
    /**
     * Parallel arrays sent whole to DetailActivity: for every array, element i comes from
     * list.get(i), so all have list.size() entries after onResume.
     */
    String[] str_howtodo;
    String[] str_howtodo_cat_name;
    String[] str_cid;
    String[] str_cat_id;
    String[] str_cat_image;
    String[] str_cat_name;
    String[] str_title;
    String[] str_image;
    String[] str_desc;
    String[] str_cont;
    String[] str_steps;
    String[] str_tags;
    String[] str_youtube_url;
    String[] str_user_id;
    String[] str_tags2;
    String[] str_time;
    String[] str_author_id;
    String[] str_author_name;
    String[] str_author_email;
    String[] str_author_pic;
    String[] str_author_followers;
    String[] str_author_city;
    String[] str_author_country;
    String[] str_author_verification;
    String[] str_likes;
    String[] str_comments;
    String[] str_login_type;
    TextView textView;
    ListView listView;
    JsonUtils util;
    Pojo pojo;
    DBFavorite db;
    /**
     * Singleton manager from DBFavorite, initialized in onCreate and closed in onPause and
     * onDestroy.
     */
    private DBFavorite.DatabaseManager dbManager;
    /**
     * Rows shown by the adapter; replaced on each resume, and read by the click listener at tap
     * time.
     */
    List<Pojo> list;
    AdapterFavorite adapter;

    int textlength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the views inflated below pick up the
        // chosen theme.
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setupActionBar();
        listView = (ListView) findViewById(R.id.articleList);
        // Both the helper and the singleton manager get the application context, which outlives
        // this activity.
        db = new DBFavorite(getApplicationContext());
        dbManager = DBFavorite.DatabaseManager.INSTANCE;
        dbManager.init(getApplicationContext());
        util = new JsonUtils(getApplicationContext());
        // This first load is replaced almost at once, since onResume always follows onCreate and
        // reloads list and adapter.
        list = db.getAllData();
        adapter = new AdapterFavorite(FavoriteActivity.this, R.layout.activity_howtodo_item_list2, list);
        listView.setAdapter(adapter);

        // The listener reads the list and str_ fields when a row is tapped, so it uses whatever
        // the latest onResume built, not values from onCreate.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pojo = list.get(position);
                // POSITION carries the favorite's stored id parsed to an int, not the row index;
                // an id that is not numeric makes parseInt throw NumberFormatException.
                int pos = Integer.parseInt(pojo.getStrId());
                Intent intplay = new Intent(FavoriteActivity.this, DetailActivity.class);
                intplay.putExtra("POSITION", pos);
                intplay.putExtra("Condition", "1");
                // CID gets the values from getStrCatId, while CAT_ID gets those from getStrId;
                // each array is in the same order as the list rows.
                intplay.putExtra("CATEGORY_ITEM_CID", str_cid);
                intplay.putExtra("CATEGORY_ITEM_NAME", str_cat_name);
                intplay.putExtra("CATEGORY_ITEM_IMAGE", str_cat_image);
                intplay.putExtra("CATEGORY_ITEM_CAT_ID", str_cat_id);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOIMAGE", str_image);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOHEADING", str_title);
                intplay.putExtra("CATEGORY_ITEM_INTRODUCTION", str_desc);
                // HOWTODOCONTENT is filled from getStrViews in onResume, not from a content
                // getter.
                intplay.putExtra("CATEGORY_ITEM_HOWTODOCONTENT", str_cont);
                intplay.putExtra("CATEGORY_ITEM_STEPS", str_steps);
                intplay.putExtra("CATEGORY_ITEM_TAGS", str_tags);
                intplay.putExtra("CATEGORY_ITEM_YOUTUBEURL", str_youtube_url);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOUSER", str_user_id);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOTIME", str_time);
                intplay.putExtra("CATEGORY_ITEM_LIKES", str_likes);
                intplay.putExtra("CATEGORY_ITEM_COMMENTS", str_comments);
                intplay.putExtra("CATEGORY_LOGIN_TYPE", str_login_type);
                intplay.putExtra("AUTHOR_ID", str_author_id);
                intplay.putExtra("AUTHOR_NAME", str_author_name);
                intplay.putExtra("AUTHOR_EMAIL", str_author_email);
                intplay.putExtra("AUTHOR_PIC", str_author_pic);
                intplay.putExtra("AUTHOR_FOLLOWERS", str_author_followers);
                intplay.putExtra("AUTHOR_CITY", str_author_city);
                intplay.putExtra("AUTHOR_COUNTRY", str_author_country);
                intplay.putExtra("AUTHOR_VERIFICATION", str_author_verification);
                startActivity(intplay);

            }
        });
    }

    @Override
    public void onDestroy() {
        // onPause has normally closed the database already, so the check keeps it from being
        // closed twice.
        if (!dbManager.isDatabaseClosed()) {
            dbManager.closeDatabase();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on every pause means the connection is not held while the activity is off
        // screen; onResume reads through db.getAllData afterwards.
        if (!dbManager.isDatabaseClosed()) {
            dbManager.closeDatabase();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up favorites added or removed in other screens, such as
        // DetailActivity, and rebuilds the adapter from the new rows.
        list = db.getAllData();
        adapter = new AdapterFavorite(FavoriteActivity.this, R.layout.activity_howtodo_item_list2, list);
        listView.setAdapter(adapter);
        // New lists on every resume; reusing the old ones would append each row again and push the
        // arrays out of step with list.
        array_howtodo = new ArrayList<>();
        array_howtodo_cat_name = new ArrayList<>();
        array_cid = new ArrayList<>();
        array_cat_id = new ArrayList<>();
        array_cat_image = new ArrayList<>();
        array_cat_name = new ArrayList<>();
        array_title = new ArrayList<>();
        array_image = new ArrayList<>();
        array_desc = new ArrayList<>();
        array_cont = new ArrayList<>();
        array_steps = new ArrayList<>();
        array_tags = new ArrayList<>();
        array_youtube_url = new ArrayList<>();
        array_user_id = new ArrayList<>();
        array_tags2 = new ArrayList<>();
        array_time = new ArrayList<>();
        array_likes = new ArrayList<>();
        array_comments = new ArrayList<>();
        array_author_id = new ArrayList<>();
        array_author_name = new ArrayList<>();
        array_author_email = new ArrayList<>();
        array_author_pic = new ArrayList<>();
        array_author_followers = new ArrayList<>();
        array_author_city = new ArrayList<>();
        array_author_country = new ArrayList<>();
        array_login_type = new ArrayList<>();
        array_author_verification = new ArrayList<>();

        // Every list is empty here, so each str_ array starts with length 0; toArray later sees it
        // is too small and returns a new array of the exact size.
        str_howtodo = new String[array_howtodo.size()];
        str_howtodo_cat_name = new String[array_howtodo_cat_name.size()];
        str_cid = new String[array_cid.size()];
        str_cat_id = new String[array_cat_id.size()];
        str_cat_image = new String[array_cat_image.size()];
        str_cat_name = new String[array_cat_name.size()];
        str_title = new String[array_title.size()];
        str_image = new String[array_image.size()];
        str_desc = new String[array_desc.size()];
        str_cont = new String[array_cont.size()];
        str_steps = new String[array_steps.size()];
        str_tags = new String[array_tags.size()];
        str_youtube_url = new String[array_youtube_url.size()];
        str_user_id = new String[array_user_id.size()];
        str_tags2 = new String[array_tags2.size()];
        str_time = new String[array_time.size()];
        str_likes = new String[array_likes.size()];
        str_comments = new String[array_comments.size()];
        str_author_id = new String[array_author_id.size()];
        str_author_name = new String[array_author_name.size()];
        str_author_email = new String[array_author_email.size()];
        str_author_pic = new String[array_author_pic.size()];
        str_author_followers = new String[array_author_followers.size()];
        str_author_city = new String[array_author_city.size()];
        str_author_country = new String[array_author_country.size()];
        str_login_type = new String[array_login_type.size()];
        str_author_verification = new String[array_author_verification.size()];


        // Example: with 3 favorites, three passes leave every str_ array with 3 entries, index 2
        // holding fields of list.get(2); with no favorites the arrays stay empty.
        for (int j = 0; j < list.size(); j++) {
            Pojo object = list.get(j);

            array_cat_id.add(object.getStrId());
            // Reassigning after each add keeps the array equal to the list; only the array after
            // the last pass is used by the tap handler.
            str_cat_id = array_cat_id.toArray(str_cat_id);

            array_cat_name.add(object.getStrCatName());
            str_cat_name = array_cat_name.toArray(str_cat_name);

            // String.valueOf turns a null object into the text "null" instead of null, unlike the
            // two fields above, which are added as returned.
            array_cid.add(String.valueOf(object.getStrCatId()));
            str_cid = array_cid.toArray(str_cid);

            array_image.add(String.valueOf(object.getStrArticleImage()));
            str_image = array_image.toArray(str_image);

            array_title.add(String.valueOf(object.getStrTitle()));
            str_title = array_title.toArray(str_title);

            array_desc.add(String.valueOf(object.getStrIntroduction()));
            str_desc = array_desc.toArray(str_desc);

            array_cont.add(String.valueOf(object.getStrViews()));
            str_cont = array_cont.toArray(str_cont);

            array_steps.add(String.valueOf(object.getStrSteps()));
            str_steps = array_steps.toArray(str_steps);

            array_tags.add(String.valueOf(object.getStrTags()));
            str_tags = array_tags.toArray(str_tags);

            array_youtube_url.add(String.valueOf(object.getStrYoutube()));
            str_youtube_url = array_youtube_url.toArray(str_youtube_url);

            array_user_id.add(String.valueOf(object.getStrUserId()));
            str_user_id = array_user_id.toArray(str_user_id);

            array_tags2.add(String.valueOf(object.getStrTags()));
            str_tags2 = array_tags2.toArray(str_tags2);

            array_time.add(String.valueOf(object.getStrPublishedDate()));
            str_time = array_time.toArray(str_time);

            array_likes.add(String.valueOf(object.getStrLikes()));
            str_likes = array_likes.toArray(str_likes);

            array_comments.add(String.valueOf(object.getStrComments()));
            str_comments = array_comments.toArray(str_comments);

            // Author id is filled from getStrUserId, the same source as array_user_id.
            array_author_id.add(String.valueOf(object.getStrUserId()));
            str_author_id = array_author_id.toArray(str_author_id);

            array_author_name.add(String.valueOf(object.getStrAuthorName()));
            str_author_name = array_author_name.toArray(str_author_name);

            array_author_email.add(String.valueOf(object.getStrAuthorEmail()));
            str_author_email = array_author_email.toArray(str_author_email);

            array_author_pic.add(String.valueOf(object.getStrAuthorPic()));
            str_author_pic = array_author_pic.toArray(str_author_pic);

            array_author_followers.add(String.valueOf(object.getStrAuthorFollowers()));
            str_author_followers = array_author_followers.toArray(str_author_followers);

            array_author_city.add(String.valueOf(object.getStrAuthorCity()));
            str_author_city = array_author_city.toArray(str_author_city);

            array_author_country.add(String.valueOf(object.getStrAuthorCountry()));
            str_author_country = array_author_country.toArray(str_author_country);

            array_login_type.add(String.valueOf(object.getStrUserLoginType()));
            str_login_type = array_login_type.toArray(str_login_type);

            array_author_verification.add(String.valueOf(object.getStrAuthorVerification()));
            str_author_verification = array_author_verification.toArray(str_author_verification);

        }
    }


    /**
     * Installs the layout's toolbar as the action bar, shows the favorites title and enables the
     * up arrow.
     */
    private void setupActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null because setSupportActionBar ran just above; this relies on the layout
        // containing R.id.toolbar, or findViewById returns null.
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        bar.setTitle(R.string.favorites);
    }

}
