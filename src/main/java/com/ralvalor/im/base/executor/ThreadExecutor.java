package com.ralvalor.im.base.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Runs the repository's work off the main thread, one job after another, so that messages go
 * out in the order they were sent.
 */
public class ThreadExecutor implements Executor {
    /**
     * Static, so every ThreadExecutor instance shares the one worker thread and its order. Nothing
     * here ever shuts that thread down.
     */
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    @Inject
    public ThreadExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
