/*
 * Reply to a state request: the echoed flag id in Ext, and the states the server did not take.
 */
package com.ralvalor.imsdk.http.result;

import com.ralvalor.imsdk.http.bean.Ext;

import java.util.List;

public class StateResultN {
    private Ext ext;
    private List<FailStateResult> value;

    public Ext getExt() {
        return ext;
    }

    public List<FailStateResult> getValue() {
        return value;
    }
}
