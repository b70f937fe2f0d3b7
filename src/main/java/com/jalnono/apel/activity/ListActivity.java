/*
 * Shows a list of articles for one category, fetched as JSON from a server by an AsyncTask, and
 * opens a detail screen when a row is tapped. onCreate sets up the toolbar and list view, reads a
 * user id from DBController, and starts MyTask only when the network is available; otherwise a
 * snackbar reports the missing connection. MyTask shows a blocking progress dialog and downloads
 * the text off the main thread. Back on the main thread, it parses each JSON object into an
 * ArticlePojo in the shared list and copies its fields into parallel String arrays. The adapter is
 * attached only after parsing, so the click handler, which reads both the list and those arrays,
 * only has rows to act on once the task has finished.
 */
package com.jalnono.apel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jalnono.apel.Constant;
import com.jalnono.apel.HowToDoApplication;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterHowToDoByCategory;
import com.jalnono.apel.utility.ArticlePojo;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A subclass of Activity class
public class ListActivity extends AppCompatActivity {

    /**
     * Anchor for every snackbar, both in onCreate and in onPostExecute, so it must be looked up
     * before MyTask can finish.
     */
    private CoordinatorLayout coordinatorLayout;
    ListView listView;
    AdapterHowToDoByCategory adapter;
    /**
     * Reused scratch reference: the click listener sets it to the tapped article, and the copy
     * loop in onPostExecute sets it to each article in turn.
     */
    private ArticlePojo object;
    /**
     * Shared by onPostExecute, which appends to it, the adapter, which displays it, and the click
     * listener, which indexes it. Entry i lines up with index i of every filled str_ array.
     */
    List<ArticlePojo> list;
    int textlength = 0;
    /**
     * Start with length zero in onCreate and are replaced in onPostExecute by arrays that grow by
     * one element per parsed article.
     */
    String[] str_howtodo, str_howtodo_cat_name, str_cid, str_cat_id, str_cat_name, str_cat_image, str_title, str_image, str_desc, str_cont, str_steps, str_sumber,
            str_tags, str_youtube_url, str_user_id, str_tags2, str_time, str_likes, str_comments;
    String[] str_author_id, str_author_name, str_author_email, str_author_pic, str_author_followers, str_author_city, str_author_country, str_login_type,
            str_author_verification;
    /**
     * Filled one value per article in onPostExecute and never cleared in this class, so the arrays
     * built from them keep the same order as list.
     */
    ArrayList<String> array_howtodo, array_howtodo_cat_name, array_cid, array_cat_id, array_cat_image, array_cat_name, array_title, array_image,
            array_desc, array_cont, array_steps, array_sumber, array_tags, array_youtube_url, array_user_id, array_tags2, array_time, array_likes, array_comments;
    JsonUtils util;

    ArrayList<String> array_author_id, array_author_name, array_author_email, array_author_pic, array_author_followers, array_author_city, array_author_country,
            array_login_type, array_author_verification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the chosen theme is in place when
        // the layout is inflated.
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_article_list);
// Layout enable
        setupActionBar();
        // These lookups depend on setContentView having already inflated the layout.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        listView = (ListView) findViewById(R.id.articleList);

        // Created empty here and filled only by MyTask. Until then the adapter is unset and the
        // list view shows nothing.
        list = new ArrayList<ArticlePojo>();

        array_howtodo = new ArrayList<String>();
        array_howtodo_cat_name = new ArrayList<String>();
        array_cid = new ArrayList<String>();
        array_cat_id = new ArrayList<String>();
        array_cat_image = new ArrayList<String>();
        array_cat_name = new ArrayList<String>();
        array_title = new ArrayList<String>();
        array_image = new ArrayList<String>();
        array_desc = new ArrayList<String>();
        array_cont = new ArrayList<String>();
        array_steps = new ArrayList<String>();
        array_sumber = new ArrayList<String>();
        array_tags = new ArrayList<String>();
        array_youtube_url = new ArrayList<String>();
        array_user_id = new ArrayList<String>();
        array_tags2 = new ArrayList<String>();
        array_time = new ArrayList<String>();
        array_likes = new ArrayList<String>();
        array_comments = new ArrayList<String>();

        array_author_id = new ArrayList<String>();
        array_author_name = new ArrayList<String>();
        array_author_email = new ArrayList<String>();
        array_author_pic = new ArrayList<String>();
        array_author_followers = new ArrayList<String>();
        array_author_city = new ArrayList<String>();
        array_author_country = new ArrayList<String>();
        array_login_type = new ArrayList<String>();
        array_author_verification = new ArrayList<String>();

        // convertion of ArrayList to String array
        str_howtodo = new String[array_howtodo.size()];
        // Every list is still empty here, so each array has length zero. onPostExecute later swaps
        // each one for a copy sized to the parsed articles.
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
        str_sumber = new String[array_sumber.size()];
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

        // Used here only for the network check. The download itself goes through the static
        // getJSONString.
        util = new JsonUtils(this.getApplicationContext());

        final DBController controller = new DBController(this);
        // Whatever getDetails returns is read by the "strUserId" key. If that key is absent, get
        // returns null and the string concatenation below writes the text "null" into the query.
        final HashMap<String, String> queryValues = controller.getDetails();
        final String strUserId = queryValues.get("strUserId");

        //call for article list of the category
        if (util.isNetworkAvailable(this)) {
            // The category id from Constant and the user id travel as query parameters. MyTask
            // receives the full address as params[0].
            new MyTask().execute("http://portal.example//api.php?all_articles&&cat_id=" + Constant.CATEGORY_IDD + "&user_id=" + strUserId);
        } else {
            // With no network no task runs, so the list stays empty and no adapter is ever
            // attached.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
// click event listener for listView
        // Adding onclick to each item from list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes list, which the adapter displays in the same order, so this
                // is the tapped row's article.
                object = list.get(position);
                // POSITION carries the article id parsed as an int, not the row index. The id must
                // be numeric text, because parseInt throws NumberFormatException otherwise.
                int pos = Integer.parseInt(object.getStrId());
                Intent intplay = new Intent(getApplicationContext(), DetailActivity.class);
                // Passing index(position) as an intent to Details Activity class
                intplay.putExtra("POSITION", pos);
                intplay.putExtra("Condition", "1");
                // The whole arrays are passed, each aligned by index with list, so the receiving
                // activity gets the fields of every loaded article, not only the tapped one.
                intplay.putExtra("CATEGORY_ITEM_CID", str_cid);
                intplay.putExtra("CATEGORY_ITEM_NAME", str_cat_name);
                intplay.putExtra("CATEGORY_ITEM_IMAGE", str_cat_image);
                intplay.putExtra("CATEGORY_ITEM_CAT_ID", str_cat_id);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOIMAGE", str_image);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOHEADING", str_title);
                intplay.putExtra("CATEGORY_ITEM_INTRODUCTION", str_desc);
                intplay.putExtra("CATEGORY_ITEM_HOWTODOCONTENT", str_cont);
                intplay.putExtra("CATEGORY_ITEM_STEPS", str_steps);
                intplay.putExtra("CATEGORY_ITEM_SUMBER", str_sumber);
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

//Google Analytics...
        HowToDoApplication application = (HowToDoApplication) getApplication();
        // The tracker is requested for its side effect, and the returned value is not kept.
        application.getTracker();
    }

    //Adpater to listview
    public void setAdapterToListview() {
        // The adapter wraps the same list instance that onPostExecute filled, so it shows exactly
        // the parsed articles. Calling this before parsing would show an empty list.
        adapter = new AdapterHowToDoByCategory(ListActivity.this, R.layout.activity_howtodo_item_list2, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics sees matching start and stop
        // events for this screen.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onStop() {

        super.onStop();
        // Closes the analytics session opened in onStart.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the toolbar's up arrow is handled here. Every other item falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing returns to whichever activity launched this one, instead of starting a
                // new instance of it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A method to setup action bar
     */
    private void setupActionBar() {
        // The layout must contain a Toolbar with this id. Otherwise setSupportActionBar receives
        // null and getSupportActionBar below has nothing to configure.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity.
        setSupportActionBar(toolbar);

        final ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
        // Shows the up arrow whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        // The title is fixed text and does not change with the category being loaded.
        bar.setTitle("Latest Articles");
    }

    // Download JSON file AsycTask
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Built when MyTask is constructed, which happens on the main thread in onCreate. It is
         * non-cancelable with an indeterminate spinner (progress(true, 0)), so the user cannot
         * dismiss it before onPostExecute does.
         */
        private MaterialDialog progressDialog = new MaterialDialog.Builder(ListActivity.this)
                .title(R.string.progress_title)
                .content(R.string.progress_content)
                .progress(true, 0)
                .cancelable(false)
                .build();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is visible for the
            // whole download.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread. Whatever getJSONString returns, including null, is
            // handed unchanged to onPostExecute on the main thread.
            return JsonUtils.getJSONString(params[0]);
        }

        // after the doInBackground method is executed, we can call for the parseResult method, for parsing respond from the server in the JSON format
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // The dialog is dismissed before parsing, so it closes whether the result is empty,
            // malformed or valid.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Some time server send null value and the it would fail to parse the result, so we check here for empty value
            if (result == null || result.length() == 0) {
                // An empty or null body gets the same no-connection message as a missing network,
                // and the adapter is not attached.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG);
                snackbar.show();
            } else {
                try {
                    // CREATE A JSON OBJECT VARIABLE NAMED jsonObject THAT WILL CONTAIN THE RESULT IN A FORMAT (KEY-VALUE PAIR)
                    JSONObject jsonObject = new JSONObject(result);
                    // GET THE ARTICLE ARRAY FROM THE jsonObject OBJECT
                    JSONArray jsonArray = jsonObject.getJSONArray("howtodo");
                    // LOOP THROUGH THE ENTIRE JSON ARRAY
                    for (int i = 0; i < jsonArray.length(); i++) {//json loop start

                        // GET THE [i] OBJECT FROM jsonArray & PUT THEM IN jsonObjnew
                        JSONObject jsonObjnew = jsonArray.getJSONObject(i);

                        // CREATE A VARIABLE NAMED objItem OF ArticlePojo [it's a setter and getter file]
                        ArticlePojo objItem = new ArticlePojo();
                        // SET EVERYTHING IN THE objItem VARIABLE TO A SPECIFIC VALUE
                        objItem.setStrId(jsonObjnew.getString("id"));
                        // Each getString throws JSONException if its key is missing. That ends the
                        // whole loop, and articles added in earlier passes stay in list.
                        objItem.setStrCatId(jsonObjnew.getString("cat_id"));
                        objItem.setStrCatName(jsonObjnew.getString("cat_name"));
                        objItem.setStrPublishedBy(jsonObjnew.getString("published_by"));
                        objItem.setStrUserId(jsonObjnew.getString("user_id"));
                        objItem.setStrTitle(jsonObjnew.getString("title"));
                        objItem.setStrArticleImage(jsonObjnew.getString("article_image"));
                        objItem.setStrIntroduction(jsonObjnew.getString("introduction"));
                        objItem.setStrSteps(jsonObjnew.getString("steps"));
                        objItem.setStrSumber(jsonObjnew.getString("sumber"));
                        objItem.setStrYoutube(jsonObjnew.getString("youtube"));
                        objItem.setStrTags(jsonObjnew.getString("tags"));
                        objItem.setStrLikes(jsonObjnew.getString("article_likes"));
                        objItem.setStrComments(jsonObjnew.getString("comments"));
                        objItem.setStrPublishedDate(jsonObjnew.getString("publish_date"));
                        objItem.setStrViews(jsonObjnew.getString("views"));
                        objItem.setStrUserLikeExist(jsonObjnew.getString("user_like_exist"));
                        objItem.setStrUserLoginType(jsonObjnew.getString("logintype"));
                        objItem.setStrAuthorName(jsonObjnew.getString("author_name"));
                        objItem.setStrAuthorEmail(jsonObjnew.getString("author_email"));
                        objItem.setStrAuthorPic(jsonObjnew.getString("author_pic"));
                        objItem.setStrAuthorFollowers(jsonObjnew.getString("author_followers"));
                        objItem.setStrAuthorCity(jsonObjnew.getString("author_city"));
                        objItem.setStrAuthorCountry(jsonObjnew.getString("author_country"));
                        objItem.setStrAuthorVerification(jsonObjnew.getString("author_verification"));
                        // Only objects that yielded every field reach list, so a partly parsed
                        // object never appears.
                        list.add(objItem);
                    }
                } catch (JSONException e) {
                    // The exception is only logged. The copy loop and adapter setup below still
                    // run on whatever was parsed before the failure, which is nothing if the
                    // top-level text was not valid JSON.
                    e.printStackTrace();
                }

                // Copies each article's fields into the parallel lists and rebuilds every array
                // after each add. Worked through with 3 articles: toArray gets an array that is
                // one element too short on every pass, so it allocates a new one, and the arrays
                // grow to lengths 1, 2 and 3, ending the same size as list.
                for (int i = 0; i < list.size(); i++) {
                    //Get the information of every item in the list
                    object = list.get(i);
                    array_cat_id.add(object.getStrId());
                    str_cat_id = array_cat_id.toArray(str_cat_id);
                    array_cat_name.add(object.getStrCatName());
                    str_cat_name = array_cat_name.toArray(str_cat_name);
                    array_cid.add(String.valueOf(object.getStrCatId()));
                    str_cid = array_cid.toArray(str_cid);
                    // String.valueOf turns a null getter result into the text "null" rather than
                    // storing a null element.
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
                    array_sumber.add(String.valueOf(object.getStrSumber()));
                    str_sumber = array_sumber.toArray(str_sumber);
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

                    // The author arrays follow the same pattern, so index i still matches
                    // list.get(i) and the article arrays above.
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
                    // This is the last array filled per article. After the loop every str_ array
                    // written here holds list.size() elements.
                    array_author_verification.add(String.valueOf(object.getStrAuthorVerification()));
                    str_author_verification = array_author_verification.toArray(str_author_verification);
                }

                // We initialize the adapter
                setAdapterToListview();
            }
        }
    }

}
