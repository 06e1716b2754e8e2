/*
 * Outcome of a receipt post, each with the RequestInfo it was for.
 */
package com.ralvalor.imsdk.http.callback;

import com.ralvalor.imsdk.http.RequestInfo;

public interface IPostCallback {
    void onSuccess(String body, RequestInfo requestInfo);

    void onFailed(int errCode, RequestInfo requestInfo);
}
