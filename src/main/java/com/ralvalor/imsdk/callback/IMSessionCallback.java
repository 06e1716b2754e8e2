/*
 * The SDK tells its host when a session is added, deleted, changed or refreshed, and when one is
 * destroyed.
 */
package com.ralvalor.imsdk.callback;

import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.model.IMSession;

public interface IMSessionCallback {
    int IMSessionListChange(IMSession session, ChangeAction action);

    int IMSessionStrictlyDestroy(IMSession session);
}
