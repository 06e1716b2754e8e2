/*
 * Plain holder for one row of t_session. Each field mirrors one column defined in
 * SessionEntityBuilder, and sessionFlag is the unique key.
 */
package com.ralvalor.im.common.database.bean;

public class SessionDb {
    /**
     * Boxed so it can stay null for a row not yet stored. The table fills _id through
     * AUTOINCREMENT.
     */
    private Long id;
    private String sessionFlag;
    /**
     * Plain ints matching INTEGER columns that default to 0. The no-arg constructor also leaves
     * them at 0.
     */
    private int sessionMode;
    private int sessionDisturb;
    private String draftContent;
    private long draftCreateTime;

    public SessionDb() {
    }

    /**
     * Argument order matches the column order of SessionEntityBuilder's column list: id, flag,
     * mode, disturb, draft content, draft time.
     */
    public SessionDb(Long id, String sessionFlag, int sessionMode, int sessionDisturb, String draftContent, long draftCreateTime) {
        this.id = id;
        this.sessionFlag = sessionFlag;
        this.sessionMode = sessionMode;
        this.sessionDisturb = sessionDisturb;
        this.draftContent = draftContent;
        this.draftCreateTime = draftCreateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public int getSessionMode() {
        return sessionMode;
    }

    public void setSessionMode(int sessionMode) {
        this.sessionMode = sessionMode;
    }

    public int getSessionDisturb() {
        return sessionDisturb;
    }

    public void setSessionDisturb(int sessionDisturb) {
        this.sessionDisturb = sessionDisturb;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public long getDraftCreateTime() {
        return draftCreateTime;
    }

    public void setDraftCreateTime(long draftCreateTime) {
        this.draftCreateTime = draftCreateTime;
    }

    /**
     * Prints the fields for logging. sessionDisturb is not included.
     */
    @Override
    public String toString() {
        return "SessionDb{" +
                "id=" + id +
                ", sessionFlag='" + sessionFlag + '\'' +
                ", sessionMode=" + sessionMode +
                ", draftContent='" + draftContent + '\'' +
                ", draftCreateTime=" + draftCreateTime +
                '}';
    }
}
