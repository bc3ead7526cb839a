/*
 * Builds an Apache DefaultHttpClient that uses HTTP/1.1 with a UTF-8 content charset. Plain http
 * uses port 80, and https on port 443 goes through SSLSocketFactoryEx, built on an empty
 * default-type key store. Both schemes share one thread-safe connection manager. If any step
 * throws, a plain default client is returned instead.
 */
package com.prirator.xyz.network;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 功能：支持https的HttpClient，https走SSLSocketFactoryEx.
 */
@SuppressWarnings("deprecation")
class HttpClientHelper {

    public static DefaultHttpClient getHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null stream and password creates an empty store in memory rather than
            // reading one from a file.
            trustStore.load(null, null);
            SSLSocketFactoryEx sf = new SSLSocketFactoryEx(trustStore);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // Sets UTF-8 as the content charset on the shared params, which both the manager and
            // the client receive.
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Registers the custom factory for https, so TLS connections go through
            // SSLSocketFactoryEx instead of the library default.
            registry.register(new Scheme("https", sf, 443));

            // A thread-safe manager lets one returned client serve requests from several threads
            // at once.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any failure in the setup above falls back to a default client without the custom
            // https scheme.
            return new DefaultHttpClient();
        }
    }
}
