/*
 * Sets the busProvider field of a FileExplorerActivity from a single Provider. The constructor and
 * create only store the provider; injectMembers and the static injectBusProvider call get() when
 * they run, so the activity receives whatever instance the provider returns at injection time.
 */
package com.ralvalor.im.lib.file.ui.activity;

import com.ralvalor.im.base.eventbus.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileExplorerActivity_MembersInjector implements MembersInjector<FileExplorerActivity> {

    private final Provider<BusProvider> busProvider;

    public FileExplorerActivity_MembersInjector(Provider<BusProvider> busProvider) {
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static MembersInjector<FileExplorerActivity> create(Provider<BusProvider> busProvider) {
        return new FileExplorerActivity_MembersInjector(busProvider);
    }

    @Override
    public void injectMembers(FileExplorerActivity instance) {
        // A null activity is rejected before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.busProvider = this.busProvider.get();
    }

    public static void injectBusProvider(FileExplorerActivity instance, Provider<BusProvider> busProvider) {
        instance.busProvider = busProvider.get();
    }

}
