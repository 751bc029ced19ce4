/*
 * Socket factory for the monitoring sender's HttpClient; every call goes to one SSLSocketFactory
 * chosen at construction.
 */
package com.mobile.monitoring.agent.core.internal;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;

/**
 * HTTPS socket factory that trusts the certificates of the given key store, or the system's when
 * it is null; certificates and host names are always checked.
 */
final class TrustingSocketFactory implements LayeredSocketFactory {
	final HttpSender owner;
	private final SSLSocketFactory delegate;

	TrustingSocketFactory(HttpSender owner, KeyStore trustStore) {
		this.owner = owner;
		// The system-wide factory is the default, kept when trustStore is null and when building
		// from the store throws.
		SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
		if (trustStore != null) {
			try {
				factory = new SSLSocketFactory(trustStore);
			} catch (Exception e) {
				// The error is logged and construction still succeeds with the platform factory.
				HttpSender.logError("GmHttp", "H30key store not usable, system certificates apply", e);
			}
		}
		this.delegate = factory;
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
		return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
	}

	@Override
	public boolean isSecure(Socket sock) {
		return delegate.isSecure(sock);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over a socket that is already connected, for example one opened through a
		// proxy; autoClose decides whether closing the TLS socket also closes the underlying one.
		return delegate.createSocket(socket, host, port, autoClose);
	}
}
