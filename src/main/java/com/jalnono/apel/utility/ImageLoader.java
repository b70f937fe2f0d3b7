package com.jalnono.apel.utility;

import android.content.Context;

/**
 * Kept by the adapters; the pictures themselves are loaded with Picasso.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
