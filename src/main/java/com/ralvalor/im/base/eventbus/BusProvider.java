/*
 * Process-wide wrapper around one Otto bus. Objects register and unregister handlers directly,
 * while post hands each event to RxJava, which moves it onto the Android main thread before the
 * bus dispatches it. Handlers therefore run on the main thread, and post returns before they do.
 */
package com.ralvalor.im.base.eventbus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BusProvider {

    /**
     * ANY lets register, unregister and post be called from any thread; main-thread delivery comes
     * from post itself.
     */
    private final Bus mainBus = new Bus(ThreadEnforcer.ANY);

    private static BusProvider mInstance=null;

    /**
     * 私有化构建方法
     */
    private BusProvider(){

    }

    /**
     * 双重判断的单例设计模式
     * @return
     */
    public static BusProvider getInstance(){
        // The instance is created on the first call, and the check inside the lock keeps two
        // racing threads from each building one.
        if(mInstance==null){
            synchronized (BusProvider.class){
                if(mInstance==null){
                    mInstance=new BusProvider();
                }
            }
        }
        return mInstance;
    }

    /**
     * 注册一个eventbus
     * @param object
     */
    public void register(Object object){
        mainBus.register(object);
    }

    /**
     * 注销一个eventbus
     * @param object
     */
    public void unregister(Object object){
        mainBus.unregister(object);
    }

    /**
     * 在主线程上通过eventbus发送信息
     * @param event
     */
    public void post(final Object event){
        Observable.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        mainBus.post(o);
                    }
                });
    }

}
