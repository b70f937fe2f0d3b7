/*
 * Asks the server to handle a forgotten password for the typed e-mail and shows its answer in a
 * SweetAlertDialog. The button first checks for a network, and then MyTaskForgot sends the encoded
 * address and reads the first object of the USER_LOGIN_ARRAY reply. The success flag picks the
 * dialog type and title, and the server's message becomes the dialog text.
 */
package com.jalnono.apel.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the typed e-mail to the server's forgot password task and shows its reply.
 */
public class ForgotActivity extends AppCompatActivity {

    EditText edtEmail;
    Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferences.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtEmail = (EditText) findViewById(R.id.edt_forgot_email);
        btnSend = (Button) findViewById(R.id.btn_forgot_send);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JsonUtils.isNetworkAvailable(ForgotActivity.this)) {
                    // The address is sent untrimmed, as typed, through Uri.encode, so characters
                    // such as + stay part of it.
                    new MyTaskForgot().execute(Constant.FORGOT_PASSWORD_URL + Uri.encode(edtEmail.getText().toString()));
                } else {
                    // Without a network no request is made, and the error dialog is shown straight
                    // away.
                    setSweetDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.conn_msg4), getString(R.string.conn_msg2));
                }
            }
        });
    }

    // Custom Alert Dialog

    public void setSweetDialog(int code, String title, String message) {
        // Shared by the click handler and the task, so every outcome uses the same dialog style.
        new SweetAlertDialog(ForgotActivity.this, code)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyTaskForgot extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply gets a generic error dialog.
            if (result == null || result.length() == 0) {
                setSweetDialog(SweetAlertDialog.ERROR_TYPE, getString(R.string.conn_msg1), getString(R.string.nodata));
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(result).getJSONArray(Constant.USER_LOGIN_ARRAY);
                JSONObject objJson = jsonArray.getJSONObject(0);
                // Only "1" counts as sent; any other value shows an error dialog with the server's
                // message.
                boolean sent = "1".equals(objJson.getString(Constant.USER_LOGIN_SUCESS));
                setSweetDialog(sent ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.ERROR_TYPE,
                        sent ? "Berhasil" : "Opps.", objJson.getString(Constant.USER_LOGIN_MSG));
            } catch (JSONException e) {
                // A reply that is not the expected JSON, or that lacks a key, shows no dialog at
                // all.
                e.printStackTrace();
            }
        }
    }
}
