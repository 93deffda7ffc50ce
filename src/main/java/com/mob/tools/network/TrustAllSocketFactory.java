/*
 * Apache HttpClient SSL socket factory that makes its sockets from its own TLS SSLContext rather
 * than from the parent's. The constructor initialises that context with null key managers, trust
 * managers and random source, so each falls back to the platform default. The truststore passed in
 * goes only to the parent constructor.
 */
package com.mob.tools.network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {

	/**
	 * Created during instance initialisation, before the constructor body runs. getInstance can
	 * throw NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over a socket that is already connected. autoClose decides whether closing
		// the TLS socket also closes the socket underneath.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
