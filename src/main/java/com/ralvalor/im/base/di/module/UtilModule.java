/*
 * Provides the component-wide Gson and CommonTool singletons; CommonTool needs the
 * application-qualified Context binding in the same component.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.utils.CommonTool;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UtilModule {
    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    CommonTool provideCommonTool(@Scoped("application") Context context) {
        return new CommonTool(context);
    }
}
