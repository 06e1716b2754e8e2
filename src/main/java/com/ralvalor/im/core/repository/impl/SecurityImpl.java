/*
 * Runs text and file encryption through CipherEngine and wraps each outcome in a two-entry map
 * keyed by SECURITY_CODE and SECURITY_RESULT.
 */
package com.ralvalor.im.core.repository.impl;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.standin.CipherEngine;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Encryption for the account that is logged in, through the encryption backend.
 */
public class SecurityImpl implements SecurityRepository {
    private final UserCache userCache;

    @Inject
    public SecurityImpl(UserCache userCache) {
        this.userCache = userCache;
    }

    @Override
    public Map<String, Object> encryptText(String text, String to, boolean isGroup) {
        // Text calls always report code 0, and whatever CipherEngine returns, null included, goes
        // in as the result.
        return result(0, CipherEngine.encrypt(text, to, isGroup));
    }

    @Override
    public Map<String, Object> encryptAsync(String srcPath, String dstPath, String to, boolean isGroup) {
        // The code is 0 when transform returns true and 2 otherwise. The result holds dstPath in
        // both cases, so callers must check the code before reading the file.
        return result(CipherEngine.transform(srcPath, dstPath) ? 0 : 2, dstPath);
    }

    @Override
    public Map<String, Object> decryptText(String text, long msgId, String from, String to, boolean isGroup) {
        return result(0, CipherEngine.decrypt(text, from, to, isGroup));
    }

    @Override
    public Map<String, Object> decryptAsync(String srcPath, String dstPath, String to, boolean isGroup) {
        return result(CipherEngine.transform(srcPath, dstPath) ? 0 : 2, dstPath);
    }

    /**
     * A new HashMap is built on every call, so callers may change the returned map freely.
     */
    private static Map<String, Object> result(int code, String result) {
        Map<String, Object> map = new HashMap<>();
        map.put(SECURITY_CODE, code);
        map.put(SECURITY_RESULT, result);
        return map;
    }
}
