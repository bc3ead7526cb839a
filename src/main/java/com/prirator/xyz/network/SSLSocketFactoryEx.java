/*
 * Supplies TLS sockets to Apache HttpClient from its own SSLContext, initialised with the
 * platform's default trust managers and no client keys. Layered sockets are created over an
 * existing connection and checked against the host name with the inherited verifier before being
 * returned.
 */
package com.prirator.xyz.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS 的 加载证书验证
 */
@SuppressWarnings("deprecation")
class SSLSocketFactoryEx extends SSLSocketFactory {

    /**
     * SSLContext.getInstance can throw NoSuchAlgorithmException, which the constructor declares as
     * Java requires for a throwing field initializer; the field is set right after
     * super(truststore).
     */
    SSLContext sslContext = SSLContext.getInstance("TLS"); // 实例化 SSL 上下文

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // 使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);

        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException on a host name mismatch, so in that case the socket is
        // never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
