/*
 * Pull request body: the account, a start point, a page size, the sync and roam points, and the
 * extension text.
 */
package com.ralvalor.imsdk.http.param;

import com.ralvalor.imsdk.http.bean.Condition;
import com.ralvalor.imsdk.http.bean.ImRequestBeanN;

public class PullParaN extends ImRequestBeanN {
    private String account;
    //起始消息id, 空为最新
    private String start;
    private int size;
    private Condition condition;
    private String ext;

    public PullParaN(String account, String start, int size, Condition condition, String ext) {
        this.account = account;
        this.start = start;
        this.size = size;
        this.condition = condition;
        this.ext = ext;
    }
}
