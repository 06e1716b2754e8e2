package com.ralvalor.im.base.executor;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Where the repository's results are delivered: the main thread.
 */
public class UIThread {
    @Inject
    public UIThread() {
    }

    /**
     * Work scheduled here runs on the main looper, after the current main-thread task.
     */
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
