/*
 * A plain EditText; its two constructors cover creation in code and inflation from layout XML,
 * adding no behaviour.
 */
package com.ralvalor.im.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat's text input.
 */
public class PastEditText extends EditText {

    public PastEditText(Context context) {
        super(context);
    }

    public PastEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
