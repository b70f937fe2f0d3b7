package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the RelativeTimeTextView library: shows the time since a reference time
 * ("5 minutes ago") and keeps it current, once a minute, while the view is attached.
 */
public class RelativeTimeTextView extends TextView {
    private long referenceTime;
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS));
            removeCallbacks(this);
            postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        updater.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
