package com.ralvalor.im.base.di.module;

import com.ralvalor.im.base.eventbus.BusProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module that supplies the event bus wrapper: the one bus the whole kit shares.
 */
@Module
public class EventModule {
    @Singleton
    @Provides
    BusProvider providerEventBus() {
        return BusProvider.getInstance();
    }
}
