/*
 * Collects an article in a form and submits it as query parameters appended to one URL fetched
 * through JsonUtils. onCreate wires the send button and starts CategoryTask, which fills
 * categoryIds and categoryNames in step and binds the names to the spinner. send checks the title,
 * appends every field URL-encoded to getRequestUrl(), adds cat_id for the selected category, and
 * runs SendTask. SendTask shows the server's message in a success or error dialog. getScreenTitle
 * and getRequestUrl are the overridable parts of the screen.
 */
package com.jalnono.apel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form to write an article. EditArticleDetail reuses it to edit one.
 */
public class NewArticleActivity extends AppCompatActivity {

    EditText edtTitle, edtIntro, edtSteps, edtSumber, edtTags, edtYoutube;
    Spinner spinnerCategory;
    // Category ids, aligned with the names shown by the spinner; "" sends no cat_id
    ArrayList<String> categoryIds = new ArrayList<String>();
    ArrayList<String> categoryNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_form);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(getScreenTitle());

        edtTitle = (EditText) findViewById(R.id.article_title);
        edtIntro = (EditText) findViewById(R.id.article_intro);
        edtSteps = (EditText) findViewById(R.id.article_steps);
        edtSumber = (EditText) findViewById(R.id.article_sumber);
        edtTags = (EditText) findViewById(R.id.article_tags);
        edtYoutube = (EditText) findViewById(R.id.article_youtube);
        spinnerCategory = (Spinner) findViewById(R.id.article_category);

        Button btnSend = (Button) findViewById(R.id.btn_send_article);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Until this task finishes, the spinner has no adapter, so an early send carries no
        // cat_id.
        new CategoryTask().execute(Constant.ALL_CATEGORY_URL);
    }

    /**
     * Overridable title, read once in onCreate.
     */
    protected String getScreenTitle() {
        return "New Article";
    }

    // Start of the request: endpoint and whose article it is
    protected String getRequestUrl() {
        // The id comes from the signed-in user's row in DBController. The endpoint constant must
        // already hold a query string, since parameters are appended with &.
        String strUserId = new DBController(this).getDetails().get("strUserId");
        return Constant.POST_ARTICLE_URL + "&user_id=" + encode(strUserId);
    }

    private void send() {
        String title = edtTitle.getText().toString().trim();
        // Only the title is checked, after trimming; the other fields go out as typed, even when
        // empty.
        if (title.length() == 0) {
            edtTitle.setError("Title is required");
            return;
        }
        // Each value passes through encode, so a title "a b&c" travels as title=a+b%26c and cannot
        // split the query.
        String url = getRequestUrl()
                + "&title=" + encode(title)
                + "&introduction=" + encode(edtIntro.getText().toString())
                + "&steps=" + encode(edtSteps.getText().toString())
                + "&sumber=" + encode(edtSumber.getText().toString())
                + "&tags=" + encode(edtTags.getText().toString())
                + "&youtube=" + encode(edtYoutube.getText().toString());
        int pos = spinnerCategory.getSelectedItemPosition();
        // getSelectedItemPosition is -1 when the spinner is empty. The bounds check and the
        // empty-id check each leave cat_id out.
        if (pos >= 0 && pos < categoryIds.size() && categoryIds.get(pos).length() > 0) {
            url += "&cat_id=" + encode(categoryIds.get(pos));
        }
        new SendTask().execute(url);
    }

    /**
     * Shared with subclasses. A null value becomes the text "null". URLEncoder turns spaces into +
     * and escapes reserved characters as UTF-8 percent codes.
     */
    protected static String encode(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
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

    // Fills the category spinner
    private class CategoryTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed fetch skips parsing but still binds an adapter, leaving an empty spinner.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.CATEGORY_ARRAY_NAME);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // The id and name of a row are added one after the other, keeping index i
                        // of both lists on the same category.
                        categoryIds.add(objJson.getString(Constant.CATEGORY_CID));
                        categoryNames.add(objJson.getString(Constant.CATEGORY_NAME));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewArticleActivity.this,
                    android.R.layout.simple_spinner_item, categoryNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCategory.setAdapter(adapter);
        }
    }

    // Sends the article and shows the server's message
    private class SendTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null || result.length() == 0) {
                new SweetAlertDialog(NewArticleActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.conn_msg1))
                        .setContentText(getString(R.string.nodata))
                        .show();
                return;
            }
            // These defaults stay empty when parsing fails, which leads to the error dialog with
            // no text.
            String msg = "";
            String success = "";
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray("howtodo");
                // If the array holds several objects, the last one's msg and Success win.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    msg = objJson.getString("msg");
                    success = objJson.getString("Success");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a Success value of exactly "1" counts as success. "0", "" or anything else
            // shows the error dialog with the server's msg.
            new SweetAlertDialog(NewArticleActivity.this, success.equals("1")
                    ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(success.equals("1") ? "Good job" : "Not Done Yet")
                    .setContentText(msg)
                    .show();
        }
    }
}
