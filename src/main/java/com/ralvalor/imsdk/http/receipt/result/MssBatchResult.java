package com.ralvalor.imsdk.http.receipt.result;

import com.ralvalor.imsdk.http.receipt.request.param.MssBaseInfo;

import java.util.List;

/**
 * Code 0: the service took every read state; 2: it did not take those in the fail result.
 */
public class MssBatchResult {
    private final int code;
    /**
     * Stays null until setFailResult is called.
     */
    private List<MssBaseInfo> failResult;

    public MssBatchResult(int code) {
        this.code = code;
    }

    /**
     * Only code 0 counts as success. Any other code, including 2, reads as not successful.
     */
    public boolean success() {
        return code == 0;
    }

    public List<MssBaseInfo> getFailResult() {
        return failResult;
    }

    public void setFailResult(List<MssBaseInfo> failResult) {
        this.failResult = failResult;
    }
}
