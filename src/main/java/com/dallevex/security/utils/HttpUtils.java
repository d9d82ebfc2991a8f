/*
 * Small HTTP client over HttpURLConnection that sends a byte body, optionally gzip-compressed, and
 * returns the response body only for HTTP 200. httpRequest uses the default connection.
 * httpsRequest forces a direct connection, builds a TLS context with one of two trust managers and
 * wraps its socket factory. Both return null on a non-200 status, an unsupported request type or
 * any thrown error, and close their streams and disconnect in finally. post and netRequest are
 * thin entry points that route to httpRequest.
 */
package com.dallevex.security.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {
    /**
     * Request type codes accepted by the switch in both request methods; any other value fails the
     * request.
     */
    public final static int HTTP_POST = 0;
    public final static int HTTP_GET = 1;
    /**
     * Timeouts in milliseconds, 10 seconds each, for connecting and for each read.
     */
    final static int connectTimeout = 10000;
    final static int readTimeout = 10000;

    /**
     * Compresses the whole array in one GZIP stream; close() must come before toByteArray so the
     * trailer is written. Any error is rethrown unchecked through sneakyThrow.
     */
    public static byte[] gzip(byte[] is) {
        try  {
            // 创建一个新的 byte 数组输出流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // 创建 GZIP
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);

            gzipOutputStream.write(is);
            gzipOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates straight to httpRequest with the same arguments in the same order.
     */
    public static byte[] netRequest(int requestType, String strUrl, boolean bhttps, boolean bUseGzip, byte[] byPostContent, String contentType) {
        return httpRequest(requestType, strUrl,bhttps, bUseGzip,byPostContent, contentType);
    }

    /**
     * POST with a null content type, so the body is sent as application/octet-stream.
     */
    public static byte[] post(String httpsUrl, boolean bhttps, boolean bUseGzip, byte[] byPostContent) {
        return netRequest(HttpUtils.HTTP_POST, httpsUrl, bhttps,bUseGzip,byPostContent,null);
    }

    /**
     * Opens the URL, sets timeouts and headers, optionally gzips the body, then runs a GET or a
     * POST. bs must be non-null even for GET, since its length is read first; a null body throws
     * and the method returns null.
     */
    public static byte[] httpRequest(int requestType, String strUrl, boolean onlyVerifyCnInCer,boolean bUseGzip, byte[] bs, String connentType) {
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedInputStream bis = null;
        byte[] result = null;

        try {
            URL url = new URL(strUrl);

            int len = bs.length;

            connection= (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("i-ver", "1");

            if ("json".equals(connentType)) {
                connection.setRequestProperty("Content-type","application/json");
            } else {
                connection.setRequestProperty("Content-type","application/octet-stream");
            }

            // The header is set and bs replaced before the switch, so a POST writes the compressed
            // bytes.
            if (bUseGzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                bs = gzip(bs);
            }

            switch (requestType) {
                case HTTP_GET:
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    break;
                case HTTP_POST:
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    dos = new DataOutputStream(connection.getOutputStream());
                    dos.write(bs);
                    dos.flush();

                    break;
                default:
                    // An unknown requestType reaches here and is caught below, giving a null
                    // result.
                    throw new Exception("unSupport ContentType");
            }

            int code = connection.getResponseCode();
            // Only 200 reads a body; any other status leaves result null, the same as a failure.
            if (code == HttpsURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int bytesRead =-1;

                // read returns -1 at end of stream; the buffer is non-empty, so a read of 0 does
                // not occur here.
                while ((bytesRead = bis.read(buffer)) > 0) {
                    bos.write(buffer,0, bytesRead);
                }
                result= bos.toByteArray();
            }
        } catch (Throwable ex) {
            // Every Throwable, including the gzip rethrow and timeouts, is swallowed after
            // printing, so callers see only null.
            ex.printStackTrace();
        } finally {
            // Close errors are ignored so a failed close cannot replace the result.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (dos != null) {
                    dos.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ee) {
            }
        }
        return result;
    }

    /**
     * Like httpRequest but over HTTPS with no proxy. onlyVerifyCnInCer picks UDBTrustManager,
     * which adds a subject-name check on top of platform validation; otherwise NormalTrustManager
     * applies platform validation alone. The URL must be https, since the connection is cast to
     * HttpsURLConnection.
     */
    public static byte[] httpsRequest(int requestType, String strUrl, boolean onlyVerifyCnInCer,boolean bUseGzip, byte[] bs, String connentType) {
        HttpsURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedInputStream bis = null;
        byte[] result = null;

        try {
            URL url = new URL(strUrl);
            SSLContext sc = SSLContext.getInstance("TLS");
            if (onlyVerifyCnInCer) {
                sc.init(null, new X509TrustManager[]{new UDBTrustManager()}, new SecureRandom());
            } else {
                sc.init(null, new X509TrustManager[]{new NormalTrustManager()}, new SecureRandom());

            }
            int len = bs.length;

            // Proxy.NO_PROXY makes a direct connection and ignores any system proxy setting.
            connection= (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);

            // The TLS context's factory is wrapped in TLSOnlySocketFactory and set on this
            // connection only, so the chosen trust manager does not affect other connections.
            connection.setSSLSocketFactory(new TLSOnlySocketFactory(sc.getSocketFactory()));
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("i-ver", "1");

            if ("json".equals(connentType)) {
                connection.setRequestProperty("Content-type","application/json");
            } else {
                connection.setRequestProperty("Content-type","application/octet-stream");
            }

            if (bUseGzip) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                bs = gzip(bs);
            }

            switch (requestType) {
                case HTTP_GET:
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    break;
                case HTTP_POST:
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    // getOutputStream opens the connection implicitly, so no explicit connect() is
                    // needed before writing.
                    dos = new DataOutputStream(connection.getOutputStream());
                    dos.write(bs);
                    dos.flush();

                    break;
                default:
                    throw new Exception("unSupport ContentType");
            }

            int code = connection.getResponseCode();
            if (code == HttpsURLConnection.HTTP_OK) {
                bis = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int bytesRead =-1;

                while ((bytesRead = bis.read(buffer)) > 0) {
                    bos.write(buffer,0, bytesRead);
                }
                result= bos.toByteArray();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (dos != null) {
                    dos.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ee) {
            }
        }
        return result;
    }

    /**
     * Accepts a server chain only if the platform trust store validates it and at least one
     * certificate's subject name contains one of two fixed host markers; otherwise it throws
     * CertificateException and the handshake fails.
     */
    public static class UDBTrustManager implements X509TrustManager {
        /**
         * Empty body: client certificate chains are never checked here.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            // Platform validation runs first, so a chain without a trusted root fails before the
            // name check.
            new NormalTrustManager().checkServerTrusted(chain, authType);
            boolean match = false;
            // Any certificate in the chain may match, not only the leaf.
            for (X509Certificate cert : chain) {
                String name = cert.getSubjectX500Principal().getName();
                if (!TextUtils.isEmpty(name) && name.contains("udbdf")) {
                    match = true;
                    break;
                } else if (!TextUtils.isEmpty(name) && name.contains("api-cloud.master.live")) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                throw new CertificateException();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Delegates server-chain validation to the platform's default X509 trust manager.
     */
    public static class NormalTrustManager implements X509TrustManager {
        // Platform default trust manager used to validate server chains
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                // A null KeyStore makes the factory use the system's default trusted CAs; a new
                // factory is built on every check.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached when the factory offers no X509 trust manager, which makes the server check
            // fail.
            throw new CertificateException("no default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
