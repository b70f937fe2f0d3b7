package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: never called, as no ad loads here. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
