package com.ralvalor.im.core.model.param;

/**
 * Do-not-disturb hours; start and end are seconds since midnight and may cross it.
 */
public class DisturbParam {
    private boolean open;
    private long startTime;
    private long endTime;

    /**
     * Crossing midnight means startTime is greater than endTime, e.g. 79200 to 28800 for 22:00 to
     * 08:00.
     */
    public DisturbParam(boolean open, long startTime, long endTime) {
        this.open = open;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isOpen() {
        return open;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
