/*
 * getJSONString and isNetworkAvailable pass their arguments straight to MessageIntentService and
 * return its result unchanged. The shown callers run getJSONString inside an AsyncTask's
 * doInBackground.
 */
package com.jalnono.apel.utility;

import android.app.Activity;
import android.content.Context;

import com.jalnono.apel.activity.MessageIntentService;

/**
 * HTTP and network helpers; both hand on to MessageIntentService.
 */
public class JsonUtils {

    private Context _context;

    public JsonUtils(Context context) {
        this._context = context;
    }

    public static String getJSONString(String url) {
        // Callers in this document treat a null or empty result as a failed fetch.
        return MessageIntentService.getJSONString(url);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        return MessageIntentService.isNetworkAvailable(activity);
    }
}
