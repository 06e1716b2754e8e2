/*
 * showTips makes the view visible and posts hide on the view's own queue to set it GONE 3000 ms
 * later.
 */
package com.ralvalor.im.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip that shows for a few seconds.
 */
public class TipsTextView extends TextView {
    private static final long SHOW_TIME = 3000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TipsTextView(Context context) {
        super(context);
    }

    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTips() {
        setVisibility(VISIBLE);
        // Dropping the pending hide first means a repeated call restarts the three seconds instead
        // of hiding early.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
