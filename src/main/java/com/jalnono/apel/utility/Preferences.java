package com.jalnono.apel.utility;

import android.app.Activity;

import com.jalnono.apel.R;

public class Preferences {

    // Called before super.onCreate, so the theme is in place when the layout is inflated
    public static void applyTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
