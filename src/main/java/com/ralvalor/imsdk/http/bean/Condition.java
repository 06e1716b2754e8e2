package com.ralvalor.imsdk.http.bean;

/**
 * Sync and roam points sent with every pull.
 */
public class Condition {
    /**
     * There are no setters, so a Condition is fixed once built.
     */
    private long sync;
    private long roam;

    public Condition(long sync, long roam) {
        this.sync = sync;
        this.roam = roam;
    }

    public long getSync() {
        return sync;
    }

    public long getRoam() {
        return roam;
    }
}
