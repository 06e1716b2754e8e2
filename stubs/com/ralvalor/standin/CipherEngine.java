package com.ralvalor.standin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the encryption backend, which this project can't have: it leaves text and files
 * as they are. Encrypting or decrypting a file copies it to its destination.
 */
public class CipherEngine {

    public static String encrypt(String text, String to, boolean isGroup) {
        return text;
    }

    public static String decrypt(String text, String from, String to, boolean isGroup) {
        return text;
    }

    /**
     * Returns false when the file can't be read or written.
     */
    public static boolean transform(String srcPath, String dstPath) {
        try {
            InputStream in = new FileInputStream(srcPath);
            OutputStream out = new FileOutputStream(dstPath);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
