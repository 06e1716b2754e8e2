/*
 * Binds a Context taken from the Fragment passed to the constructor, qualified as "activity", for
 * fragment-level injection.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralvalor.im.base.di.scope.Scoped;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Scoped("activity")
    @Provides
    public Context provideContext() {
        // Fragment.getContext returns null while the fragment is not attached.
        return fragment.getContext();
    }
}
