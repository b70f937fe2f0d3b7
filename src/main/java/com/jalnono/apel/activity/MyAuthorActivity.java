/*
 * Fetches a list of authors for the user id in the intent and shows it; a tap on a row opens that
 * author's profile. onCreate binds an AdapterAuthor to authorList once, then starts MyTask on
 * getListUrl() plus a user_id parameter. MyTask shows a progress dialog and downloads the JSON off
 * the main thread. It then appends one AuthorPojo per row of the "howtodo" array to that same list
 * and notifies the adapter. getListUrl and getScreenTitle are the hooks a subclass overrides to
 * reuse the screen.
 */
package com.jalnono.apel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.AdapterAuthor;
import com.jalnono.apel.utility.AuthorPojo;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the authors the user given as strUserId follows; a tap opens that author's profile.
 * MyFollowersActivity lists the user's followers the same way from another URL.
 */
public class MyAuthorActivity extends AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    ListView listView;
    /**
     * The adapter and the click listener share this list, so a clicked position indexes the same
     * row the adapter drew. MyTask only appends to it.
     */
    List<AuthorPojo> authorList;
    AdapterAuthor adapter;

    /**
     * The author list to fetch, without the user_id parameter.
     */
    protected String getListUrl() {
        // Must already carry a query string, since onCreate appends "&user_id=" directly.
        return Constant.GET_ALL_AUTHOR_URL;
    }

    protected int getScreenTitle() {
        return R.string.drawer_item_authors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_author);
        setupActionBar();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        listView = (ListView) findViewById(R.id.authorList);
        authorList = new ArrayList<AuthorPojo>();
        adapter = new AdapterAuthor(this, R.layout.author_view, authorList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuthorPojo author = authorList.get(position);
                Intent intent = new Intent(MyAuthorActivity.this, ProfileActivity.class);
                // The profile receives the author's id and login type, plus isMine "0", which
                // makes ProfileActivity wire its follow button.
                intent.putExtra("strUserId", author.getAuthorId());
                intent.putExtra("strUserLoginType", author.getStrLogintype());
                intent.putExtra("isMine", "0");
                startActivity(intent);
            }
        });

        String strUserId = getIntent().getStringExtra("strUserId");
        if (JsonUtils.isNetworkAvailable(this)) {
            // Uri.encode escapes the id so characters such as & or spaces cannot break the query.
            new MyTask().execute(getListUrl() + "&user_id=" + Uri.encode(strUserId));
        } else {
            Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        // Takes a string resource id from getScreenTitle, so a subclass changes the title by
        // overriding that method.
        bar.setTitle(getScreenTitle());
    }

    /**
     * Fetches the author list and shows the authors of its "howtodo" array.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Built on the main thread when onCreate creates the task. cancelable(false) keeps it up
         * until onPostExecute dismisses it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(MyAuthorActivity.this)
                .title(R.string.progress_title)
                .content("Preparing Author List")
                .progress(true, 0)
                .cancelable(false)
                .build();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the result check, so the dialog also closes on failure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // No text means nothing was fetched; the Snackbar reuses the offline message and the
            // list stays empty.
            if (result == null || result.length() == 0) {
                Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("howtodo");
                // Each row needs all eight keys; a missing one throws and ends the loop, keeping
                // the authors added before it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    authorList.add(new AuthorPojo(objJson.getString(Constant.AUTHOR_ID),
                            objJson.getString(Constant.AUTHOR_NAME),
                            objJson.getString(Constant.AUTHOR_EMAIL),
                            objJson.getString(Constant.AUTHOR_FOLLOWERS),
                            objJson.getString(Constant.AUTHOR_PIC),
                            objJson.getString(Constant.AUTHOR_CITY),
                            objJson.getString(Constant.AUTHOR_COUNTRY),
                            objJson.getString(Constant.AUTHOR_LOGINTYPE)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called even after a parse error, so whatever was appended is drawn.
            adapter.notifyDataSetChanged();
        }
    }
}
