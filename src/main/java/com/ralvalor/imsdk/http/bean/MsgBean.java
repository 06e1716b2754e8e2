package com.ralvalor.imsdk.http.bean;

import java.util.List;

/**
 * A message as the IM server sends and stores it. Recall and remind are control messages whose
 * ri names the server id of the message they act on.
 */
public class MsgBean {
    /**
     * Values of t; for these two types ri holds the server id of the targeted message.
     */
    public static final int TYPE_RECALL = 1000;
    public static final int TYPE_REMIND = 1001;

    //服务器消息id, 递增
    private long i;
    //发送者账号
    private String f;
    //接收者账号或群id
    private String to;
    //会话类型 1:单聊 2:群聊
    private int st;
    //消息类型
    private int t;
    //消息内容
    private String c;
    //是否加密
    private boolean e;
    //是否阅后即焚
    private boolean b;
    //发送时间
    private long fst;
    //服务器时间
    private long sst;
    //撤回或提醒的消息id
    private long ri;
    //@的账号
    private List<String> at;
    //已收到此消息的账号
    private List<String> rcv;

    /**
     * For building from a parsed body; all fields stay at their defaults until then.
     */
    public MsgBean() {
    }

    /**
     * i and sst have no setters, so here they stay 0 and come only from a server reply.
     */
    public MsgBean(String from, String to, int sessionType, int type, String content) {
        this.f = from;
        this.to = to;
        this.st = sessionType;
        this.t = type;
        this.c = content;
    }

    /**
     * False when the server sent no rcv list; the account must match exactly.
     */
    public boolean isReceived(String account) {
        return rcv != null && rcv.contains(account);
    }

    public long getI() {
        return i;
    }

    public String getF() {
        return f;
    }

    public String getTo() {
        return to;
    }

    public int getSt() {
        return st;
    }

    public int getT() {
        return t;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public boolean isE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public long getFst() {
        return fst;
    }

    public void setFst(long fst) {
        this.fst = fst;
    }

    public long getSst() {
        return sst;
    }

    public long getRi() {
        return ri;
    }

    public void setRi(long ri) {
        this.ri = ri;
    }

    public List<String> getAt() {
        return at;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }

    @Override
    public String toString() {
        // Content and account lists are left out of the log text.
        return "MsgBean{i=" + i + ", f='" + f + "', to='" + to + "', st=" + st + ", t=" + t + ", ri=" + ri + '}';
    }
}
