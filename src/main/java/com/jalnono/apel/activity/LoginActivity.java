/*
 * Signs a user in by sending the typed email and password, with the device's Firebase messaging
 * token, as query parameters to a login endpoint on a background AsyncTask, then reads the JSON
 * reply. The remember-me checkbox decides whether the email is stored in a private preferences
 * file and prefilled on the next launch, and whether the profile details from the reply are stored
 * there too. onPostExecute parses the reply into this activity's string fields and the shared
 * Constant.GET_SUCCESS_MSG flag. setResult then reads that state to show the server's message or
 * to start the session, store the user row through DBController and open MainActivity, so it must
 * run after parsing.
 */
package com.jalnono.apel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalnono.apel.Constant;
import com.jalnono.apel.R;
import com.jalnono.apel.utility.JsonUtils;
import com.jalnono.apel.utility.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    // Initialize prefs file name

    private static final String PREFS_NAME = "MyPrefsFile2";

    // Initialize prefs names

    private static String PREF_EMAIL = "email";
    /**
     * Keys inside PREFS_NAME. login() only ever writes null under PREF_PASSWORD, so the password
     * box is never refilled with a stored value from here.
     */
    private static String PREF_USERNAME = "username";
    private static String PREF_PASSWORD = "password";
    private static String PREF_LOGIN_PROFILE_IMAGE = "profile_image";
    private static String PREF_LOGIN_CITY = "city";
    private static String PREF_LOGIN_COUNTRY = "country";
    private static String PREF_LOGIN_NIM = "nomor_induk";

    // Initialize - widgets

    EditText edtEmail;
    EditText edtPassword;
    Button btnLogin;
    TextView txtforgot;
    ProgressBar bar;
    LinearLayout layout;
    CheckBox login_tgb_on_off;

    // Initialize - user class

    SessionManager session;

    // Initialize - strings

    String strUserId;
    /**
     * Filled from the server reply in onPostExecute. The exceptions are strUserEmail and
     * strUserPassword, which login() first takes from the text boxes; a profile item in the reply
     * then overwrites strUserEmail with the server's value.
     */
    String strUserName;
    String strUserEmail;
    String strUserPassword;
    String strProfileImage;
    String strUserCity;
    String strUserCountry;
    String strNimMahasiswa;

    /**
     * Holds the "msg" of the last reply item that had one, and setResult shows it when the flag is
     * 0. If no item carried "msg", it keeps its value from an earlier attempt, or null on the
     * first attempt.
     */
    String strMessage;

    // Map to store user details to sqlite

    HashMap<String, String> queryValues;

    /**
     * Built at field initialisation with this activity as its context, before onCreate runs.
     * setResult uses it to store the signed-in user's row, which MainActivity later reads back.
     */
    DBController controller = new DBController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Widget - Edittext

        edtEmail = (EditText) findViewById(R.id.etUserName);

        edtPassword = (EditText) findViewById(R.id.etPass);

        // Widget - Buttons

        btnLogin = (Button) findViewById(R.id.btnSingIn);

        // Widget - Textview

        txtforgot = (TextView) findViewById(R.id.txt_forgot);

        // Session manager

        session = new SessionManager(getApplicationContext());

        // Widget - progressbar

        bar = (ProgressBar) findViewById(R.id.progressBar1);

        // Widget - linearlayout

        layout = (LinearLayout) findViewById(R.id.view);

        // Check remember me checkbox is checked or not

        login_tgb_on_off = (CheckBox) findViewById(R.id.toggle_on_off);
        // The prefill runs only when the checkbox has text.
        if (login_tgb_on_off.getText() != null) {
            SharedPreferences pref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String email1 = pref.getString(PREF_EMAIL, null);
            String password1 = pref.getString(PREF_PASSWORD, null);

            // Either stored value is enough to trigger the prefill. Because login() always stores
            // the password as null, in practice the email alone triggers it, and setText(null)
            // leaves the password box empty. Re-checking the box keeps remember-me on for the next
            // attempt.
            if (email1 != null || password1 != null) {
                edtEmail.setText(email1);
                edtPassword.setText(password1);
                login_tgb_on_off.setChecked(true);
            }
        }

        // Login button click event

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });
        // Forgot button click event
        txtforgot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ForgotActivity.class);
                startActivity(i);
            }
        });
    }

    //Login button click event

    public void login(){

        // Get email and password

        strUserEmail = edtEmail.getText().toString();

        // Neither value is trimmed or checked for emptiness, so empty strings are sent as they
        // are.
        strUserPassword = edtPassword.getText().toString();

        // Remember Me

        if (login_tgb_on_off.isChecked()) {
            // The password is not kept on the device; the user's details are kept once the server
            // has sent them
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(PREF_EMAIL, strUserEmail)
                    .putString(PREF_PASSWORD, null)
                    .commit();
        }else{
            // Reset the values
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(PREF_EMAIL, null)
                    .putString(PREF_PASSWORD, null)
                    .commit();
        }

        // The Firebase token can be null if none has been issued yet; encodeParam then sends the
        // text "null" as fcm_id.
        String token = FirebaseInstanceId.getInstance().getToken();

        // Call API

        if(JsonUtils.isNetworkAvailable(this))
        {
            // Each value passes through encodeParam so that characters such as & or = in a
            // password cannot split or alter the query. For example, "a&b" becomes "a%26b".
            new MyTaskLogin().execute("https://apel.campus.example/api.php?task=login&email="+encodeParam(strUserEmail)+"&password="+encodeParam(strUserPassword)+"&fcm_id="+encodeParam(token));
            Log.e("login", "https://apel.campus.example/api.php?task=login&email="+strUserEmail);
        }else{
            // With no connection, no task starts, so the form was never hidden and stays usable.
            setSweetDialog(SweetAlertDialog.ERROR_TYPE,getString(R.string.conn_msg4),getString(R.string.conn_msg2));
        }
    }

    // Encode a query parameter value for the login URL

    private static String encodeParam(String value) {
        // A null value becomes the literal text "null" instead of throwing, so the URL can always
        // be built.
        if (value == null) {
            return "null";
        }
        try {
            // Form encoding in UTF-8 turns a space into "+" and "@" into "%40". For example, "a
            // b@c" becomes "a+b%40c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, it would return the value unencoded.
            return value;
        }
    }

    /**
     * Reads the flag and fields that onPostExecute set just before, so it is only meaningful right
     * after a reply has been parsed.
     */
    public void setResult(){

        // 0 means the sign-in failed. Any other value counts as success.
        if(Constant.GET_SUCCESS_MSG==0){

            setSweetDialog(SweetAlertDialog.ERROR_TYPE,"Opps.",strMessage);
            // Shows the form again after onPreExecute hid it, so the user can retry.
            layout.setVisibility(View.VISIBLE);
        }else{

            // Create Shared Preference

            session.createLoginSession(strUserName, strUserEmail);

            // Shared Preferences, the user's details kept by remember me

            PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit().putString("id", strUserId).commit();
            // Profile details are written to PREFS_NAME only when remember-me is checked.
            // Otherwise the keys keep whatever they held before.
            if (login_tgb_on_off.isChecked()) {
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(PREF_USERNAME, strUserName)
                        .putString(PREF_LOGIN_CITY, strUserCity)
                        .putString(PREF_LOGIN_COUNTRY, strUserCountry)
                        .putString(PREF_LOGIN_PROFILE_IMAGE, strProfileImage)
                        .putString(PREF_LOGIN_NIM, strNimMahasiswa)
                        .commit();
            }

            // Hashmap for sqlite

            queryValues = new HashMap<>();
            // These keys must match the ones MainActivity reads back from controller.getDetails().
            queryValues.put("strUserId", strUserId);
            queryValues.put("strUserName", strUserName);
            queryValues.put("strUserEmail", strUserEmail);
            queryValues.put("strUserPic", strProfileImage);
            queryValues.put("strUserCity", strUserCity);
            queryValues.put("strUserCountry", strUserCountry);
            // MainActivity checks this type: for "email" it treats strUserPic as a path and
            // prefixes a server base address, while for "google" it uses the value as a full
            // address.
            queryValues.put("strUserLoginType", "email");
            queryValues.put("strNimMahasiswa", strNimMahasiswa);
            controller.insertUser(queryValues);

            // Start MainActivity

            Intent first_screen = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(first_screen);
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
        }
    }

    // Custom Alert Dialog

    public void setSweetDialog(int code, String title, String message){

        // code is a SweetAlertDialog type constant, such as ERROR_TYPE, which sets the dialog's
        // icon style.
        SweetAlertDialog pDialog = new SweetAlertDialog(LoginActivity.this, code);
        pDialog.setTitleText(title)
                .setContentText(message)
                .show();
    }

    // On Back Pressed

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginActivity.this.finish();
    }

    // MyTaskLogin

    private class MyTaskLogin extends AsyncTask<String, Void, String> {

        // Doing the normal stuff preExecute, doInbackground & onPostExecute

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request. It shows the spinner and hides the form so
            // the button cannot be tapped again while a request is in flight.
            bar.setVisibility(View.VISIBLE);
            layout.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread. params[0] is the URL that login() built, and the returned
            // string goes unchanged to onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The spinner is hidden in every outcome, before the reply is inspected.
            bar.setVisibility(View.GONE);

            // Receive Response and Display

            if (result != null && result.length()!=0) {
                // A reply that can't be read is no success, whatever an earlier sign-in left here
                Constant.GET_SUCCESS_MSG = 0;
                // Each item in the "howtodo" array either carries "msg" and "Success" (a status),
                // or carries "Success" with the profile fields. Later items overwrite earlier
                // ones, so the last item decides the flag. For example, [{"msg":"x","Success":0}]
                // sets the flag to 0 and strMessage to "x". A JSONException stops parsing at the
                // failing field and keeps whatever was set before it.
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("howtodo");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        if(objJson.has("msg")){
                            strMessage = objJson.getString("msg");
                            Constant.GET_SUCCESS_MSG = objJson.getInt("Success");
                        }else{
                            Constant.GET_SUCCESS_MSG = objJson.getInt("Success");
                            strUserEmail = objJson.getString("email");
                            strUserName = objJson.getString("user_name");
                            strUserId = objJson.getString("user_id");
                            strUserCity = objJson.getString("city");
                            strUserCountry = objJson.getString("country");
                            strProfileImage = objJson.getString("profile_pic");
                            strNimMahasiswa = objJson.getString("nomor_induk");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing threw, using whatever state the loop left.
                setResult();
            }else{
                // A null or empty reply shows a no-data error and brings the form back, without
                // touching the flag or setResult.
                setSweetDialog(SweetAlertDialog.ERROR_TYPE,getString(R.string.conn_msg1),getString(R.string.nodata));
                layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
