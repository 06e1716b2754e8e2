/*
 * A LinearLayout subclass that keeps a single item-click callback. Its three constructors pass
 * straight to LinearLayout, covering creation from code and inflation from XML with or without a
 * default style.
 */
package com.ralvalor.im.uikit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EmotionGridView extends LinearLayout {

    /**
     * Holds at most one listener. Each set call replaces it, and null is stored as given.
     */
    private OnItemClickListener listener;

    public EmotionGridView(Context context) {
        super(context);
    }

    public EmotionGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void loadEmotionData(){

    }


    /**
     * Callers receive a position for item taps, and a separate argument-free signal for a clear
     * action.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onClear();
    }
}
