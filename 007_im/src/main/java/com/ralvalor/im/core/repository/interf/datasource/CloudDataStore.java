/*
 * Reports a package's push client ID through an RxJava Subscriber.
 */
package com.ralvalor.im.core.repository.interf.datasource;

import rx.Subscriber;

public interface CloudDataStore {

    void reportPushClientId(String packageName, Subscriber<Boolean> subscriber);

}
