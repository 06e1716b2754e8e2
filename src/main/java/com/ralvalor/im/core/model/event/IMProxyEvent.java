/*
 * Holds three nested event types: two carry no data and mark setup success or failure, and
 * NetworkStateEvent carries an int state.
 */
package com.ralvalor.im.core.model.event;

/**
 * Bus events about the SDK itself.
 */
public class IMProxyEvent {

    public static class OnInitFinishedEvent {
    }

    public static class OnInitFailedEvent {
    }

    public static class NetworkStateEvent {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
