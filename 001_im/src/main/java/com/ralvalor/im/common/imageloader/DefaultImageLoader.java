package com.ralvalor.im.common.imageloader;

import javax.inject.Inject;

/**
 * The kit's image loader.
 */
public class DefaultImageLoader implements ImageLoader {
    @Inject
    public DefaultImageLoader() {
    }
}
