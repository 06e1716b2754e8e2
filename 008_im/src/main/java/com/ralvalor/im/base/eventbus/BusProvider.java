/*
 * Wraps one Otto bus: register and unregister go straight to it, while post first moves delivery
 * onto the Android main thread, so handlers run there whatever thread posted.
 */
package com.ralvalor.im.base.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BusProvider {

    private final Bus mainBus = new Bus(ThreadEnforcer.ANY);

    @Inject
    public BusProvider() {
    }

    public void register(Object observable) {
        mainBus.register(observable);
    }

    public void unregister(Object observable) {
        mainBus.unregister(observable);
    }

    /**
     * Returns before delivery, because the event reaches mainBus.post later on the main looper;
     * callers on any thread can post.
     */
    public void post(final Object event) {
        Observable.just(event).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object event) {
                mainBus.post(event);
            }
        });
    }

}
