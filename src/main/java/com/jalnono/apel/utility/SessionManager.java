package com.jalnono.apel.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalnono.apel.activity.LoginActivity;

/**
 * Keeps the signed-in state in SharedPreferences and sends a signed-out user to LoginActivity.
 */
public class SessionManager {

    private static final String PREF_NAME = "HowToDoSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";

    SharedPreferences pref;
    Context _context;

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email) {
        pref.edit().putBoolean(IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .commit();
    }

    // Signed out: open LoginActivity
    public void checkLogin() {
        if (!this.isLoggedIn()) {
            startLogin();
        }
    }

    public void logoutUser() {
        pref.edit().clear().commit();
        startLogin();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    // The context may be the application's, so the activity starts in a new task
    private void startLogin() {
        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _context.startActivity(i);
    }
}
