/*
 * Tracks whether a pull chain is running, whether another pull was asked for while it ran, and the
 * login state, and it counts login retries against a fixed limit. The three flags are volatile so
 * that other threads read their latest values. The retry counter is read and changed only inside
 * the synchronized retry and reset methods.
 */
package com.ralvalor.imsdk.manager.msg;

/**
 * Whether a pull chain runs, whether another was asked for meanwhile, and the login tries.
 */
public class SyncAccord {
    private static final int MAX_TIME_SYNC = 3;

    private volatile boolean pulling;
    private volatile boolean login;
    private volatile boolean needSync;
    /**
     * Not volatile, because only the synchronized methods below touch it.
     */
    private int timeSync;

    public SyncAccord(boolean pulling, boolean login) {
        this.pulling = pulling;
        this.login = login;
    }

    public boolean isPulling() {
        return pulling;
    }

    public void setPulling(boolean pulling) {
        this.pulling = pulling;
    }

    public boolean needSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * True while another login may be tried.
     */
    public synchronized boolean retryTimeSync() {
        // Increments before comparing. After a reset, successive calls return true, true, false,
        // so two retries pass and the third call ends them until resetTimeSync.
        return ++timeSync < MAX_TIME_SYNC;
    }

    public synchronized void resetTimeSync() {
        timeSync = 0;
    }

    @Override
    public String toString() {
        return "SyncAccord{pulling=" + pulling + ", needSync=" + needSync + ", login=" + login + '}';
    }
}
