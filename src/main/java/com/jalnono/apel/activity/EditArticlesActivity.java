/*
 * Lists the articles of one author and uses that author's name as the screen title. Each onResume
 * fetches the list again, adding the signed-in user's id from DBController to the request. It then
 * builds a fresh AdapterHowToDoByCategory2 from the parsed ArticlePojo list. A null or empty reply
 * shows an error dialog and leaves the previous list in place.
 */
package com.jalnono.apel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterHowToDoByCategory2;
import com.jalnono.apel.utility.ArticlePojo;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The author's own articles (extras author_id, author_name), each with edit and delete.
 * Loaded in onResume, so an edit made in EditArticleDetail shows on return.
 */
public class EditArticlesActivity extends AppCompatActivity {

    ListView listView;
    String strAuthorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_articles);
        // Read once; every reload in onResume uses it.
        strAuthorId = getIntent().getStringExtra("author_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        // The title is the author_name extra exactly as given.
        bar.setTitle(getIntent().getStringExtra("author_name"));

        listView = (ListView) findViewById(R.id.articleList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read from the database on each resume, so it follows the current sign-in. Both ids are
        // appended to the URL without encoding.
        String strUserId = new DBController(this).getDetails().get("strUserId");
        new MyTask().execute(Constant.AUTHOR_ARTICLES_URL + strAuthorId + "&user_id=" + strUserId);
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

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply shows an error dialog and keeps whatever adapter the list
            // already has.
            if (result == null || result.length() == 0) {
                new SweetAlertDialog(EditArticlesActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.conn_msg1))
                        .setContentText(getString(R.string.nodata))
                        .show();
                return;
            }
            // A new list is made for each reply. If parsing stops at an entry that lacks a key,
            // the articles read before it are still shown.
            List<ArticlePojo> list = new ArrayList<ArticlePojo>();
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.CAT_ARRAY);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    // getString throws for any missing key, so each article object must carry all
                    // 25 fields. They are passed in the order of ArticlePojo's constructor.
                    list.add(new ArticlePojo(o.getString("id"), o.getString("cat_id"), o.getString("cat_name"),
                            o.getString("published_by"), o.getString("user_id"), o.getString("title"),
                            o.getString("article_image"), o.getString("introduction"), o.getString("steps"),
                            o.getString("sumber"), o.getString("youtube"), o.getString("tags"),
                            o.getString("article_likes"), o.getString("comments"), o.getString("publish_date"),
                            o.getString("views"), o.getString("author_name"), o.getString("author_email"),
                            o.getString("author_followers"), o.getString("author_pic"), o.getString("author_city"),
                            o.getString("author_country"), o.getString("user_like_exist"), o.getString("logintype"),
                            o.getString("author_verification")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter replaces the old one on every load instead of updating it.
            listView.setAdapter(new AdapterHowToDoByCategory2(EditArticlesActivity.this, R.layout.activity_howtodo_item_edit, list));
        }
    }
}
