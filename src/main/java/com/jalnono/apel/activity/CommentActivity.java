/*
 * Shows the comments of one article and lets the signed-in user add one. On start it reads the
 * article extras and the stored user from DBController, and then loadComments fetches the list in
 * MyTask, which refills the list shared with CommentAdapter. Sending runs PostComment. When the
 * server reports success, it fires SendCustomNotification to the author, clears the field and
 * calls loadComments again, so the new comment appears after a second fetch. Every request is a
 * GET whose values are appended to a URL from Constant.
 */
package com.jalnono.apel.activity;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.adapter.CommentAdapter;
import com.jalnono.apel.utility.CommentPojo;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Lists an article's comments and posts a new one as the signed-in user, who then notifies the
 * article's author. Extras: article_id, author_id and article_title (spaces sent as %20, may be
 * absent).
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Anchor for the Snackbar that reports a missing connection or an empty reply.
     */
    private CoordinatorLayout coordinatorLayout;
    ListView listView;
    EditText edtComment;
    /**
     * The same list instance is handed to CommentAdapter, so MyTask changes it in place and then
     * notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    List<CommentPojo> list;
    CommentAdapter adapter;
    String strArticleId, strAuthorId, strArticleTitle;
    String strUserId, strUserName, strUserImage, strUserLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        strArticleId = getIntent().getStringExtra("article_id");
        strAuthorId = getIntent().getStringExtra("author_id");
        strArticleTitle = getIntent().getStringExtra("article_title");
        // Spaces arrive as %20 and are turned back, e.g. "Make%20Tea" becomes "Make Tea". A
        // missing extra becomes "" so setupActionBar can test its length.
        strArticleTitle = strArticleTitle == null ? "" : strArticleTitle.replaceAll("%20", " ");
        setupActionBar();

        // The row may be missing when nobody has signed in; the map is then empty and these fields
        // are null.
        HashMap<String, String> user = new DBController(this).getDetails();
        strUserId = user.get("strUserId");
        strUserName = user.get("strUserName");
        strUserLoginType = user.get("strUserLoginType");
        // The notification carries a full picture URL, as the adapters' like notification does
        strUserImage = "google".equals(strUserLoginType)
                ? user.get("strUserPic") : "http://articles-host.example/" + user.get("strUserPic");

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        listView = (ListView) findViewById(R.id.commentList);
        edtComment = (EditText) findViewById(R.id.edt_comment);
        list = new ArrayList<CommentPojo>();
        adapter = new CommentAdapter(this, R.layout.comment_item, list);
        listView.setAdapter(adapter);

        findViewById(R.id.btn_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a comment made only of spaces counts as empty and is not sent.
                String strComment = edtComment.getText().toString().trim();
                if (strComment.length() == 0) {
                    Toast.makeText(CommentActivity.this, "Write a comment first", Toast.LENGTH_SHORT).show();
                } else if (JsonUtils.isNetworkAvailable(CommentActivity.this)) {
                    // Each value goes through Uri.encode, so spaces or & in the comment stay
                    // inside their parameter: "tea & milk" is sent as tea%20%26%20milk.
                    new PostComment().execute(Constant.POST_COMMENT_URL
                            + "&article_id=" + Uri.encode(strArticleId)
                            + "&user_id=" + Uri.encode(strUserId)
                            + "&user_name=" + Uri.encode(strUserName)
                            + "&comment=" + Uri.encode(strComment));
                } else {
                    Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // The first fetch happens as soon as the views and the adapter exist.
        loadComments();
    }

    private void loadComments() {
        if (JsonUtils.isNetworkAvailable(this)) {
            // Unlike the post request, no parameter name is added here; the encoded id goes right
            // after ALL_COMMENTS_URL.
            new MyTask().execute(Constant.ALL_COMMENTS_URL + Uri.encode(strArticleId));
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
        // Falls back to "Comments" when no title came with the intent.
        bar.setTitle(strArticleTitle.length() == 0 ? "Comments" : strArticleTitle);
    }

    /**
     * Fetches the comments and replaces the list's content with them, oldest first.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Built once per task and not cancelable, so the screen stays blocked until onPostExecute
         * dismisses it.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(CommentActivity.this)
                .title(R.string.progress_title)
                .content(R.string.progress_content)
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
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty reply is reported the same way as having no connection, and the
            // current list is kept as it is.
            if (result == null || result.length() == 0) {
                Snackbar.make(coordinatorLayout, R.string.nonet1, Snackbar.LENGTH_LONG).show();
                return;
            }
            // The list is cleared only once a reply exists, so each reload replaces the whole
            // list. If parsing fails midway, the entries read before the error stay and are shown.
            list.clear();
            try {
                // The comments sit in the array under "howtodo". getString throws when any listed
                // key is missing, which ends the loop at that entry.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("howtodo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    list.add(new CommentPojo(objJson.getString(Constant.COMMENT_ID),
                            objJson.getString(Constant.COMMENT_ARTICLE_ID),
                            objJson.getString(Constant.COMMENT_USER_ID),
                            objJson.getString(Constant.COMMENT_USER_NAME),
                            objJson.getString(Constant.COMMENT_USER_IMAGE),
                            objJson.getString(Constant.COMMENT_TEXT)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after success and after a parse error alike, so the adapter always reflects
            // what the list now holds.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the comment; on success notifies the author, empties the field and reloads the list.
     */
    private class PostComment extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // These defaults stand when the reply is null or cannot be parsed, so those cases end
            // in the error dialog with this message.
            String strSuccess = "0";
            String strMessage = "Comment not sent";
            if (result != null) {
                try {
                    JSONObject objJson = new JSONObject(result).getJSONArray("howtodo").getJSONObject(0);
                    // optString yields "" when Success is missing, and that counts as failure
                    // below.
                    strSuccess = objJson.optString("Success");
                    // Keeps the default text if the reply has no msg.
                    strMessage = objJson.optString("msg", strMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the exact string "1" counts as success; "0", "" or "true" all show the error
            // dialog.
            if (!strSuccess.equals("1")) {
                new SweetAlertDialog(CommentActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Opps.")
                        .setContentText(strMessage)
                        .show();
                return;
            }
            // The notification carries the commenter's id, name, picture and login type and the
            // article's author id. Its message is the user name, then " Comment On Your Post ",
            // then the decoded title.
            new SendCustomNotification().execute(Constant.URL_CUSTOM_NOTIFICATION
                    + "&str_user_id=" + Uri.encode(strUserId)
                    + "&str_notification_type=comment"
                    + "&str_message_text=" + Uri.encode(strUserName + " Comment On Your Post " + strArticleTitle)
                    + "&str_user_image=" + Uri.encode(strUserImage)
                    + "&str_user_name=" + Uri.encode(strUserName)
                    + "&str_author_id=" + Uri.encode(strAuthorId)
                    + "&str_login_type=" + Uri.encode(strUserLoginType));
            // Emptied only on success, so a failed post leaves the text in place for another try;
            // the reload that follows shows the new comment.
            edtComment.setText("");
            loadComments();
        }
    }

    /**
     * Sends the notification request and ignores the reply; no result handling runs on the UI
     * thread.
     */
    private class SendCustomNotification extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
    }
}
