package com.ralvalor.im.core.model.custom;

/**
 * The content of a call or meeting message. type: 1 voice call, 2 voice meeting, 3 and 4 video;
 * state: 2 done (amountOfTime seconds long), 4 and 6 missed, 5 rejected.
 */
public class CustomMsgInfo {
    private int type;
    private int state;
    /**
     * Seconds; the class description gives it a meaning only for state 2, done.
     */
    private int amountOfTime;
    private String fromAtNo;
    private String toAtNo;

    /**
     * Values are stored as given; type and state are not checked against the codes listed above.
     */
    public CustomMsgInfo(int type, int state, int amountOfTime, String fromAtNo, String toAtNo) {
        this.type = type;
        this.state = state;
        this.amountOfTime = amountOfTime;
        this.fromAtNo = fromAtNo;
        this.toAtNo = toAtNo;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getAmountOfTime() {
        return amountOfTime;
    }

    public String getFromAtNo() {
        return fromAtNo;
    }

    public String getToAtNo() {
        return toAtNo;
    }
}
