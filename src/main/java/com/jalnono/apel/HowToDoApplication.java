package com.jalnono.apel;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the analytics tracker.
 */
public class HowToDoApplication extends Application {

    private Tracker mTracker;

    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            // Tracking id left out, as the ad unit id is
            mTracker = GoogleAnalytics.getInstance(this).newTracker("<!-- -->");
        }
        return mTracker;
    }
}
