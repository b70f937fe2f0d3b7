/*
 * Returns a new square ARGB bitmap with the source drawn through a clamped shader by an
 * anti-aliased circle, then recycles the source; key gives Picasso a fixed cache key for this
 * transformation.
 */
package com.jalnono.apel.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the picture's centre square to a circle.
 */
public class CropCircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Centres the square on the source: for a 400x300 picture, size is 300 and the shift is
        // (-50, 0), so columns 50 to 349 fill the circle.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        new Canvas(bitmap).drawCircle(r, r, r, paint);

        // Picasso's Transformation contract requires recycling the source whenever a different
        // bitmap is returned.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // The key is fixed because the transformation takes no parameters that would change its
        // output.
        return "CropCircleTransformation()";
    }
}
