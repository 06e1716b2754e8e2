/*
 * Dagger module built from one fragment. It supplies the fragment's host Activity and Context to
 * the graph, both scoped per activity, and the Context also carries the activity qualifier.
 */
package com.ralvalor.im.base.di.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralvalor.im.base.di.scope.PerActivity;
import com.ralvalor.im.base.di.scope.Scoped;

import dagger.Module;
import dagger.Provides;

/**
 * Fragment组件，提供所在Activity及Context
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment f) {
        this.fragment = f;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        // Null if the fragment is not yet attached.
        return fragment.getActivity();
    }

    @Provides
    @PerActivity
    @Scoped("activity")
    public Context provideContext() {
        return fragment.getContext();
    }

}
