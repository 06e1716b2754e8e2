/*
 * Builds the TLS pieces an HTTP client needs from a keystore stored as an Android raw resource. It
 * produces an SSLSocketFactory whose context holds both key and trust managers, plus a separate
 * X509TrustManager over the same certificates. getSSLParams is the only public entry: it
 * normalises the password, then reads the resource once for the factory and again for the trust
 * manager. Every failure is logged and becomes null, so callers get an SSLParams whose fields may
 * be null rather than an exception.
 */
package com.ralvalor.imsdk.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.ralvalor.imsdk.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecurityHttps {
    /**
     * Used both to open the keystore and to recover its private keys whenever the caller passes a
     * null or empty password.
     */
    private static final String DEFAULT_PASSWORD = "111111";

    /**
     * Plain holder; each field is filled independently, so one can be null while the other is set
     * if only part of the setup failed.
     */
    public static class SSLParams {
        public X509TrustManager trustManager;
        public SSLSocketFactory sSLSocketFactory;
    }

    /**
     * 获取SSL params
     */
    public static SSLParams getSSLParams(Context context, int cert, String pwd) {
        SSLParams sslParams = new SSLParams();
        sslParams.sSLSocketFactory = getSSLSocketFactory(context, cert, getPwd(pwd));
        // The keystore is read a second time here, so the trust manager and the socket factory
        // work from separate KeyStore instances loaded from the same resource.
        sslParams.trustManager = getTrustManager(readKeyStore(context, cert, getPwd(pwd)));
        return sslParams;
    }

    /**
     * The trust manager over the keystore's certificates, the one the socket factory uses too.
     */
    private static X509TrustManager getTrustManager(KeyStore keyStore) {
        if (keyStore == null) {
            return null;
        }
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // The first X509TrustManager the factory offers is returned; if there is none, or the
            // factory throws, the method falls through to null.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Logger.getLogger().i(e.getMessage());
        }
        return null;
    }

    /**
     * 确保密码不会是空值
     */
    private static String getPwd(String pwd) {
        String password = "";
        // TextUtils.isEmpty covers both null and "", so getPwd(null) and getPwd("") both give
        // DEFAULT_PASSWORD, while getPwd("abc") gives "abc".
        if (TextUtils.isEmpty(pwd)) {
            password = DEFAULT_PASSWORD;
        } else {
            password = pwd;
        }
        return password;
    }

    private static SSLSocketFactory getSSLSocketFactory(Context context, int cert, String password) {
        SSLContext sslContext = getSSLContext(readKeyStore(context, cert, password), password);
        if (sslContext == null) return null;
        return sslContext.getSocketFactory();
    }

    private static KeyStore readKeyStore(Context context, int keystoreRawId, String keystorePass) {
        InputStream in = null;
        KeyStore keyStore = null;
        try{
            // The platform default keystore type is used, so the raw resource must be stored in
            // that format or loading fails and null is returned.
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            in = context.getResources().openRawResource(keystoreRawId);
            // A keystore that fails to load is not returned.
            keyStore.load(in, keystorePass.toCharArray());
        }catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException ce){
            Logger.getLogger().i(ce.getMessage());
            keyStore = null;
        } finally {
            // The stream is closed whether or not loading succeeded; a close failure is only
            // logged and does not discard a keystore that has already loaded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    Logger.getLogger().i(ie.getMessage());
                }
            }
        }
        // Null when the keystore could not be created or loaded.
        return  keyStore;
    }

    @SuppressLint("TrulyRandom")
    private static SSLContext getSSLContext(KeyStore keyStore, String password) {
        if (keyStore == null) {
            return null;
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");

            //初始化TrustManagerFactory
            TrustManagerFactory trustManagerFactory = null;
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same keystore supplies the trust material here and the client keys below, so it
            // must hold both the certificates to trust and any key entries.
            trustManagerFactory.init(keyStore);

            //初始化密钥管理工厂
            KeyManagerFactory keyManagerFactory = null;
            keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // A password that cannot recover a key entry throws UnrecoverableKeyException, which
            // is caught below and makes the method return null.
            keyManagerFactory.init(keyStore, password.toCharArray());

            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());

        }catch (NoSuchAlgorithmException|KeyStoreException|UnrecoverableKeyException|KeyManagementException ne){
            Logger.getLogger().i(ne.getMessage());
            sslContext = null;
        }
        // Null after any failure, never uninitialised.
        return sslContext;
    }



}
