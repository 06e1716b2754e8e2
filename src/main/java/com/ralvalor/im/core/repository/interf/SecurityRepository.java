package com.ralvalor.im.core.repository.interf;

import java.util.Map;

/**
 * Encrypts and decrypts messages and files for the SDK. Each result map holds "security_code"
 * (Integer: 0 done, 1 or 2 failed) and "security_result" (the text or the destination path).
 */
public interface SecurityRepository {
    /**
     * IMSDKCallBack reads these keys as literal strings, so their values must stay exactly as they
     * are.
     */
    String SECURITY_CODE = "security_code";
    String SECURITY_RESULT = "security_result";

    Map<String, Object> encryptText(String text, String to, boolean isGroup);

    Map<String, Object> encryptAsync(String srcPath, String dstPath, String to, boolean isGroup);

    Map<String, Object> decryptText(String text, long msgId, String from, String to, boolean isGroup);

    Map<String, Object> decryptAsync(String srcPath, String dstPath, String to, boolean isGroup);
}
