package com.ralvalor.im.common.imageloader;

/**
 * Loads the pictures the screens show.
 */
public interface ImageLoader {
}
