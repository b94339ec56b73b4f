/*
 * Builds a TLS socket factory from an SSLContext initialised with one custom trust manager. Both
 * of its check methods are empty, so any server certificate chain is accepted.
 */
package com.prirara;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * https 请求使用的 SSLSocketFactory，信任所有证书
 */
public class SSLSocketClient {

    /**
     * 获取信任所有证书的 SSLSocketFactory
     * @return
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null KeyManager array means no client certificate is presented.
            sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked setup exceptions are wrapped so that callers need no try block.
            throw new RuntimeException(e);
        }
    }

    /**
     * 不做任何校验的证书管理器
     * @return
     */
    private static X509TrustManager getTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Returns an empty array rather than null, since callers of X509TrustManager may
                // iterate over it.
                return new X509Certificate[0];
            }
        };
    }
}
