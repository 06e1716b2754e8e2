/*
 * Provides one DefaultImageLoader per component, created with new, so its @Inject constructor is
 * not used here.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.imageloader.DefaultImageLoader;
import com.ralvalor.im.common.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ImageLoaderModule {
    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        return new DefaultImageLoader();
    }
}
