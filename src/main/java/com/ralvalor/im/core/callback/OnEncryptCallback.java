package com.ralvalor.im.core.callback;

/**
 * Treats text before encryption and after decryption; null or empty keeps the text.
 */
public interface OnEncryptCallback {
    String dealEncryptText(String text);

    String dealDecryptText(String text);
}
