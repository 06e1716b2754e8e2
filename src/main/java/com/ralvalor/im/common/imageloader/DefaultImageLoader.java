/*
 * Shows a local image file in an ImageView with Glide, tied to the view's context.
 */
package com.ralvalor.im.common.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import javax.inject.Inject;

/**
 * The kit's image loader, over Glide.
 */
public class DefaultImageLoader implements ImageLoader {
    @Inject
    public DefaultImageLoader() {
    }

    @Override
    public void loadImage(ImageView view, String path) {
        // path is treated as a file path, not a URL; a null path throws from the File constructor.
        Glide.with(view.getContext()).load(new File(path)).into(view);
    }
}
