/*
 * Exposes ImageLoaderModule.provideImageLoader as a Factory<ImageLoader>. It needs nothing besides
 * the module, so get calls the module directly. provideImageLoader throws NullPointerException if
 * the module returns null.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.imageloader.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageLoaderModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
    private final ImageLoaderModule module;

    public ImageLoaderModule_ProvideImageLoaderFactory(ImageLoaderModule module) {
        this.module = module;
    }

    @Override
    public ImageLoader get() {
        // Each call invokes the module anew; a single shared loader must come from the module
        // itself or from component scoping.
        return provideImageLoader(module);
    }

    public static ImageLoaderModule_ProvideImageLoaderFactory create(ImageLoaderModule module) {
        return new ImageLoaderModule_ProvideImageLoaderFactory(module);
    }

    public static ImageLoader provideImageLoader(ImageLoaderModule instance) {
        return Preconditions.checkNotNull(instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
