/*
 * Send request body: the message, its target, a client flag id that the reply's Ext carries back,
 * a count, and the extension text.
 */
package com.ralvalor.imsdk.http.param;

import com.ralvalor.imsdk.http.bean.ImRequestBeanN;
import com.ralvalor.imsdk.http.bean.MsgBean;

public class MsgParaN extends ImRequestBeanN {
    private MsgBean msg;
    private String to;
    private String flagid;
    //消息份数
    private int count;
    private String ext;

    public MsgParaN(MsgBean msg, String to, String flagid, int count, String ext) {
        this.msg = msg;
        this.to = to;
        this.flagid = flagid;
        this.count = count;
        this.ext = ext;
    }
}
