/*
 * Displays one author's profile and, on someone else's profile, lets the signed-in user follow
 * them. onCreate reads the viewed author from the intent, and the signed-in user's id, name, login
 * type and picture from DBController. It wires the follow button when isMine is "0", then calls
 * loadProfile. loadProfile runs MyTask, which fills the text views and picture from the first
 * "howtodo" object. On success, PostFollow fires SendCustomNotification with the signed-in user's
 * details and calls loadProfile again so the counts refresh.
 */
package com.jalnono.apel.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.CropCircleTransformation;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shows an author's profile. Extras: strUserId (the author), strUserLoginType (their login type)
 * and isMine ("1" for the signed-in user's own profile, "0" for another's, which can be followed).
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * Prefix for pictures stored as server paths; google logins keep a full picture address and
     * skip it.
     */
    private static final String IMAGE_URL = "http://apel.campus.example/";

    String strUserId, strUserLoginType, isMine;
    /**
     * Details of the signed-in user, read once in onCreate. They identify the follower and the
     * sender of the follow notification.
     */
    String strMyId, strMyName, strMyImage, strMyLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupActionBar();

        strUserId = getIntent().getStringExtra("strUserId");
        strUserLoginType = getIntent().getStringExtra("strUserLoginType");
        isMine = getIntent().getStringExtra("isMine");

        HashMap<String, String> user = new DBController(this).getDetails();
        strMyId = user.get("strUserId");
        strMyName = user.get("strUserName");
        strMyLoginType = user.get("strUserLoginType");
        // Same rule as the profile picture: google keeps the stored value, while other login types
        // get IMAGE_URL in front.
        strMyImage = "google".equals(strMyLoginType) ? user.get("strUserPic") : IMAGE_URL + user.get("strUserPic");

        Button btnFollow = (Button) findViewById(R.id.btn_follow);
        // Only the literal "0" wires the button. Any other value, including a missing extra,
        // leaves it with its layout visibility and no listener.
        if ("0".equals(isMine)) {
            btnFollow.setVisibility(View.VISIBLE);
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JsonUtils.isNetworkAvailable(ProfileActivity.this)) {
                        // Author and follower ids are Uri-encoded before being appended to the
                        // follow endpoint.
                        new PostFollow().execute(Constant.POST_FOLLOW_AUTHOR_URL
                                + "&author_id=" + Uri.encode(strUserId)
                                + "&user_id=" + Uri.encode(strMyId));
                    } else {
                        Toast.makeText(ProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        loadProfile();
    }

    /**
     * Called from onCreate and again after a successful follow; each call starts a new MyTask with
     * its own progress dialog.
     */
    private void loadProfile() {
        if (JsonUtils.isNetworkAvailable(this)) {
            new MyTask().execute(Constant.AUTHOR_DETAIL_URL + Uri.encode(strUserId));
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects id to name a TextView in activity_profile; otherwise findViewById gives null and the
     * call throws.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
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
        bar.setTitle("Profile");
    }

    /**
     * Fetches the author's details and fills the screen from the first "howtodo" object.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        /**
         * Built on the main thread when loadProfile creates the task. It is not cancelable, so it
         * stays up until onPostExecute.
         */
        MaterialDialog progressDialog = new MaterialDialog.Builder(ProfileActivity.this)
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
            // Null or empty text means nothing was fetched; the views keep their previous content.
            if (result == null || result.length() == 0) {
                Toast.makeText(ProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // getJSONArray and getJSONObject(0) throw when "howtodo" is missing or empty,
                // leaving every view untouched. After that, optString returns "" for absent keys,
                // so a missing field shows blank instead of aborting.
                JSONObject objJson = new JSONObject(result).getJSONArray("howtodo").getJSONObject(0);
                setText(R.id.profile_name, objJson.optString(Constant.USER_NAME));
                // For example, city A and country B show as "A, B"; with both absent the view
                // shows ", ".
                setText(R.id.profile_location, objJson.optString(Constant.USER_CITY) + ", "
                        + objJson.optString(Constant.USER_COUNTRY));
                setText(R.id.profile_followers, objJson.optString(Constant.USER_TOTAL_FOLLOWERS));
                setText(R.id.profile_following, objJson.optString(Constant.USER_TOTAL_FOLLOWING));
                setText(R.id.profile_articles, objJson.optString(Constant.USER_TOTAL_ARTICLES));
                setText(R.id.profile_fakultas, "Faculty: " + objJson.optString(Constant.USER_FAKULTAS));
                setText(R.id.profile_prodi, "Study programme: " + objJson.optString(Constant.USER_PROGRAM_STUDI));
                setText(R.id.profile_nim, "NIM: " + objJson.optString(Constant.USER_NIM));
                setText(R.id.profile_about, objJson.optString(Constant.USER_ABOUT_ME));

                // Google accounts keep a full picture URL, e-mail accounts a path on the server
                String strPic = objJson.optString(Constant.USER_PROFILE_PIC);
                Picasso.with(ProfileActivity.this)
                        .load("google".equals(strUserLoginType) ? strPic : IMAGE_URL + strPic)
                        .placeholder(R.drawable.profile)
                        .transform(new CropCircleTransformation())
                        .into((ImageView) findViewById(R.id.profile_image));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the author; on success notifies them and reloads the profile for the new counts.
     */
    private class PostFollow extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // These defaults apply when the response is null or does not parse. An empty string
            // also lands here, because new JSONObject("") throws.
            String strSuccess = "0";
            String strMessage = "Could not follow";
            if (result != null) {
                try {
                    JSONObject objJson = new JSONObject(result).getJSONArray("howtodo").getJSONObject(0);
                    // optString gives "" when Success is absent, which counts as failure below.
                    // msg falls back to the default text.
                    strSuccess = objJson.optString("Success");
                    strMessage = objJson.optString("msg", strMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Anything but "1" shows the error dialog and stops, so no notification is sent and
            // the profile is not reloaded.
            if (!strSuccess.equals("1")) {
                new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Opps.")
                        .setContentText(strMessage)
                        .show();
                return;
            }
            Toast.makeText(ProfileActivity.this, strMessage, Toast.LENGTH_SHORT).show();
            // The notification names the signed-in user as sender, with their picture from
            // strMyImage, and the viewed author as recipient. Its result is not awaited.
            new SendCustomNotification().execute(Constant.URL_CUSTOM_NOTIFICATION
                    + "&str_user_id=" + Uri.encode(strMyId)
                    + "&str_notification_type=follow"
                    + "&str_message_text=" + Uri.encode(strMyName + " Started Following You")
                    + "&str_user_image=" + Uri.encode(strMyImage)
                    + "&str_user_name=" + Uri.encode(strMyName)
                    + "&str_author_id=" + Uri.encode(strUserId)
                    + "&str_login_type=" + Uri.encode(strMyLoginType));
            loadProfile();
        }
    }

    /**
     * Has no onPostExecute, so the server's reply is discarded.
     */
    private class SendCustomNotification extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }
    }
}
