/*
 * Supplies the application Context to the dependency graph; the value is read from the ImUiKit
 * singleton and, being @Singleton, is resolved once per component.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.uikit.ImUiKit;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    @Provides
    @Singleton
    @Scoped(value = "application")
    Context provideApplicationContext() {
        return ImUiKit.getInstance().getContext();
    }

}
