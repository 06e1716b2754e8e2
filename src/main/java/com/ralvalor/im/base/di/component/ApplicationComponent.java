/*
 * Declares an application-wide Dagger component that gathers bindings from six modules and exposes
 * ten of them through provision methods, so holders of the component can fetch the context,
 * caches, event bus, HTTP client, Gson, tool and image loader. The @Singleton scope lets scoped
 * bindings be built once per component instance.
 */
package com.ralvalor.im.base.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.di.module.ApplicationModule;
import com.ralvalor.im.base.di.module.CacheModule;
import com.ralvalor.im.base.di.module.EventModule;
import com.ralvalor.im.base.di.module.HttpModule;
import com.ralvalor.im.base.di.module.ImageLoaderModule;
import com.ralvalor.im.base.di.module.UtilModule;
import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.common.utils.CommonTool;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Application级别
 * <br/>
 */
@Singleton
@Component(modules = {
    ApplicationModule.class, CacheModule.class, EventModule.class, HttpModule.class, UtilModule.class, ImageLoaderModule.class
})
public interface ApplicationComponent {

    // The qualifier is part of the binding key, so only a request for Context that carries the
    // same qualifier resolves to this binding.
    @Scoped("application")
    Context context();

    UserCache accountCache();

    CardCache cardCache();

    ConfigCache configCache();

    PropertyCache propertyCache();

    BusProvider busProvider();

    OkHttpClient okHttpsClient();

    Gson gson();

    CommonTool commonTool();

    ImageLoader imageLoader();
}
