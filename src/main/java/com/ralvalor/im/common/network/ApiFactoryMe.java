/*
 * Creates Retrofit service implementations from RestAdapterMe, fetching its Retrofit instance on
 * every create call.
 */
package com.ralvalor.im.common.network;

import javax.inject.Inject;

/**
 * Makes the settings server's API interfaces.
 */
public class ApiFactoryMe {
    private final RestAdapterMe restAdapterMe;

    @Inject
    public ApiFactoryMe(RestAdapterMe restAdapterMe) {
        this.restAdapterMe = restAdapterMe;
    }

    public <T> T create(Class<T> api) {
        return restAdapterMe.getRetrofit().create(api);
    }
}
