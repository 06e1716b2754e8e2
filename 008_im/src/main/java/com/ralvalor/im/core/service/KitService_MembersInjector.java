/*
 * Fills KitService's injected fields from three Providers. injectMembers takes the BusProvider at
 * once but wraps the repository and cloud store providers in DoubleCheck.lazy, so those objects
 * are created on the first get() and then reused for that service instance. The static inject
 * methods do the same for one field at a time.
 */
package com.ralvalor.im.core.service;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class KitService_MembersInjector implements MembersInjector<KitService> {

    private final Provider<BusProvider> busProvider;
    private final Provider<ProxyRepository> proxyRepositoryProvider;
    private final Provider<CloudDataStore> cloudDataStoreProvider;

    public KitService_MembersInjector(Provider<BusProvider> busProvider,
                                      Provider<ProxyRepository> proxyRepositoryProvider,
                                      Provider<CloudDataStore> cloudDataStoreProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException when injectMembers calls it.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert proxyRepositoryProvider != null;
        this.proxyRepositoryProvider = proxyRepositoryProvider;
        assert cloudDataStoreProvider != null;
        this.cloudDataStoreProvider = cloudDataStoreProvider;
    }

    public static MembersInjector<KitService> create(Provider<BusProvider> busProvider,
                                                         Provider<ProxyRepository> proxyRepositoryProvider,
                                                         Provider<CloudDataStore> cloudDataStoreProvider) {
        return new KitService_MembersInjector(
                busProvider, proxyRepositoryProvider, cloudDataStoreProvider);
    }

    @Override
    public void injectMembers(KitService instance) {
        // A null instance is rejected with a clear message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.busProvider = this.busProvider.get();
        // Each call creates a new Lazy, so two injected services do not share a cached object
        // through this wrapper, though the provider itself may return a shared one.
        instance.proxyRepository = DoubleCheck.lazy(this.proxyRepositoryProvider);
        instance.cloudDataStore = DoubleCheck.lazy(this.cloudDataStoreProvider);
    }

    public static void injectBusProvider(KitService instance, Provider<BusProvider> busProvider) {
        instance.busProvider = busProvider.get();
    }

    public static void injectProxyRepository(KitService instance, Provider<ProxyRepository> proxyRepositoryProvider) {
        instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    }

    public static void injectCloudDataStore(KitService instance, Provider<CloudDataStore> cloudDataStoreProvider) {
        instance.cloudDataStore = DoubleCheck.lazy(cloudDataStoreProvider);
    }

}
