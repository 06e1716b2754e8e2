package com.ralvalor.im.core.callback;

/**
 * The host's own treatment of text before it is encrypted and after it is decrypted; null or empty keeps the text.
 */
public interface OnEncryptListener {
    String onEncrypt(String text);

    String onDecrypt(String text);
}
