package com.ralvalor.im.common.imageloader;

import android.widget.ImageView;

/**
 * Loads the pictures the screens show.
 */
public interface ImageLoader {

    /**
     * Shows the picture in the file at path.
     */
    void loadImage(ImageView view, String path);
}
