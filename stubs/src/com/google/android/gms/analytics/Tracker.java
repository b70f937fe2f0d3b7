package com.google.android.gms.analytics;

/** Stand-in for a Google Analytics tracker: records nothing. */
public class Tracker {
}
