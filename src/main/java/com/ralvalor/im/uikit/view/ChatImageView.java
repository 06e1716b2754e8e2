package com.ralvalor.im.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * A picture in the chat, loaded from its file.
 */
public class ChatImageView extends ImageView {

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String path) {
        // new File throws on a null path; Glide loads the file off the main thread and binds the
        // result to this view.
        Glide.with(getContext()).load(new File(path)).into(this);
    }

    /**
     * Shows the picture that stands for one that can't be loaded.
     */
    public void setError(int resId) {
        // This only sets the resource; a Glide load still running for this view may still replace
        // it.
        setImageResource(resId);
    }
}
