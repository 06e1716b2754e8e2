/*
 * Outcome of a JSON request: success, failure with an error code, or a network state change.
 */
package com.ralvalor.imsdk.http.callback;

import org.json.JSONObject;

public interface IHttpCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailed(int errorCode, JSONObject jsonObject);

    void onNetChanged(int netState, JSONObject jsonObject);
}
