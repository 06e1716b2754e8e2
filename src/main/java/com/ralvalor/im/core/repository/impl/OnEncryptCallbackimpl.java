/*
 * Passes text to the encrypt listener registered on ImUiKit and returns its answer, or null when
 * none is registered. The listener is looked up again on every call, so one registered or replaced
 * later takes effect at once.
 */
package com.ralvalor.im.core.repository.impl;

import com.ralvalor.im.core.callback.OnEncryptCallback;
import com.ralvalor.im.core.callback.OnEncryptListener;
import com.ralvalor.im.uikit.ImUiKit;

import javax.inject.Inject;

/**
 * Hands text on to the host's OnEncryptListener, when it registered one.
 */
public class OnEncryptCallbackimpl implements OnEncryptCallback {
    @Inject
    public OnEncryptCallbackimpl() {
    }

    @Override
    public String dealEncryptText(String text) {
        OnEncryptListener listener = ImUiKit.getInstance().getEncryptListener();
        return listener == null ? null : listener.onEncrypt(text);
    }

    @Override
    public String dealDecryptText(String text) {
        OnEncryptListener listener = ImUiKit.getInstance().getEncryptListener();
        return listener == null ? null : listener.onDecrypt(text);
    }
}
