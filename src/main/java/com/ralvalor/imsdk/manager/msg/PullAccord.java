package com.ralvalor.imsdk.manager.msg;

import com.ralvalor.imsdk.http.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One pull chain: pages walk from the newest message back to the end id of the last finished
 * pull. An end id of 0 means nothing was synced yet (the first pull); -1 that it is not loaded.
 */
public class PullAccord {
    /**
     * Every page asks for 20 messages, whatever pe holds.
     */
    private static final int PAGE_SIZE = 20;

    private long startId;
    private long endId;
    private int pe;
    private long maxId;
    private long lastId;
    private boolean firstCanCallback;
    /**
     * Messages gathered across pages stay here until clearFirstList() is called. Nothing clears
     * them on its own.
     */
    private final List<MsgBean> firstList = new ArrayList<>();

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public long getStartId() {
        return startId;
    }

    public void setEndId(long endId) {
        this.endId = endId;
    }

    public long getEndId() {
        return endId;
    }

    public void setPE(int pe) {
        this.pe = pe;
    }

    public int getSize() {
        return PAGE_SIZE;
    }

    /**
     * Only an end id of exactly 0 counts as a first pull. Negative ids go to needQueryEnd()
     * instead, so the two are never both true.
     */
    public boolean isFirstPull() {
        return endId == 0;
    }

    public boolean needQueryEnd() {
        return endId < 0;
    }

    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public boolean firstCanCallback() {
        return firstCanCallback;
    }

    public void setFirstCanCallback(boolean firstCanCallback) {
        this.firstCanCallback = firstCanCallback;
    }

    /**
     * A null list throws NullPointerException, and an empty one adds nothing.
     */
    public void addFirstList(List<MsgBean> list) {
        firstList.addAll(list);
    }

    public List<MsgBean> getFirstList() {
        // Callers get a copy, so changing it leaves the held messages as they are.
        return new ArrayList<>(firstList);
    }

    public void clearFirstList() {
        firstList.clear();
    }

    /**
     * The next page starts below the last id delivered.
     */
    public void nextAccord(long lastId) {
        // lastId and startId move together. The end id of the chain stays unchanged.
        this.lastId = lastId;
        this.startId = lastId;
    }

    public long getLastId() {
        return lastId;
    }

    @Override
    public String toString() {
        return "PullAccord{start=" + startId + ", end=" + endId + ", pe=" + pe + ", max=" + maxId
                + ", last=" + lastId + ", held=" + firstList.size() + '}';
    }
}
