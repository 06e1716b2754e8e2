/*
 * State request body: one state, a client flag id that the reply's Ext returns, and the extension
 * text.
 */
package com.ralvalor.imsdk.http.param;

import com.ralvalor.imsdk.http.bean.ImRequestBeanN;

public class StatePar extends ImRequestBeanN {
    private StateParaN state;
    private String flagid;
    private String ext;

    public StatePar(StateParaN state, String flagid, String ext) {
        this.state = state;
        this.flagid = flagid;
        this.ext = ext;
    }
}
