/*
 * Wraps another SSLSocketFactory: each createSocket overload calls the wrapped factory and passes
 * the result through tlsOnly before returning it, while cipher-suite queries go to the wrapped
 * factory unchanged. Sockets that are not SSLSocket instances come back as they are.
 */
package com.dallevex.security.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the sockets of another factory speak TLS only: every SSL protocol is switched off, the
 * TLS versions that the socket supports are on.
 */
public class TLSOnlySocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public TLSOnlySocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket tlsOnly(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // Example: supported SSLv3, TLSv1 and TLSv1.2 leaves TLSv1 and TLSv1.2 enabled; a
            // socket supporting no name starting with TLS is left with no protocol enabled.
            List<String> protocols = new ArrayList<>();
            for (String protocol : ssl.getSupportedProtocols()) {
                // A plain prefix match on the protocol name, so any name starting with TLS, such
                // as TLSv1.3, is kept.
                if (protocol.startsWith("TLS")) {
                    protocols.add(protocol);
                }
            }
            // This replaces the socket's enabled list, so supported TLS versions that the wrapped
            // factory had switched off are switched back on.
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing socket s; autoClose decides whether closing
        // the new socket closes s.
        return tlsOnly(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return tlsOnly(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return tlsOnly(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return tlsOnly(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return tlsOnly(delegate.createSocket(address, port, localAddress, localPort));
    }
}
