package com.ralvalor.im.base.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Runs the repository's work off the main thread.
 */
public class ThreadExecutor implements Executor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

    @Inject
    public ThreadExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
