/*
 * The host encrypts and decrypts for the SDK: text is passed in directly, files go from srcPath to
 * dstPath, and each call takes a SecurityPara and answers with a SecurityResult.
 */
package com.ralvalor.imsdk.callback;

import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;

public interface IMSecurityCallback {
    SecurityResult EncryptText(String message, SecurityPara para);

    SecurityResult EncryptFile(String srcPath, String dstPath, SecurityPara para);

    SecurityResult DecryptText(String message, SecurityPara para);

    SecurityResult DecryptFile(String srcPath, String dstPath, SecurityPara para);
}
