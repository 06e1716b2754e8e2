/*
 * Supplies FileListFragment's mRepository from one ProxyRepository provider. No repository is
 * obtained during injection: DoubleCheck.lazy delays the provider's get() until the fragment first
 * calls get() on the field, then returns that same object on every later call.
 */
package com.ralvalor.im.lib.file.ui.fragment;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects FileListFragment: the repository is wrapped lazily.
 */
public final class FileListFragment_MembersInjector implements MembersInjector<FileListFragment> {

    private final Provider<ProxyRepository> mRepositoryProvider;

    public FileListFragment_MembersInjector(Provider<ProxyRepository> mRepositoryProvider) {
        assert mRepositoryProvider != null;
        this.mRepositoryProvider = mRepositoryProvider;
    }

    public static MembersInjector<FileListFragment> create(Provider<ProxyRepository> mRepositoryProvider) {
        return new FileListFragment_MembersInjector(mRepositoryProvider);
    }

    @Override
    public void injectMembers(FileListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection creates a new Lazy, so injecting the same fragment again replaces any
        // repository it already resolved with a fresh, unresolved wrapper.
        instance.mRepository = DoubleCheck.lazy(this.mRepositoryProvider);
    }

    /**
     * Unlike injectMembers, this has no explicit null check, so a null fragment fails on the field
     * write itself.
     */
    public static void injectMRepository(FileListFragment instance, Provider<ProxyRepository> mRepositoryProvider) {
        instance.mRepository = DoubleCheck.lazy(mRepositoryProvider);
    }

}
