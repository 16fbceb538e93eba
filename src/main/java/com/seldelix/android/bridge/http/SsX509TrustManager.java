/*
 * The two check methods accept any chain by returning without throwing, and the accepted-issuer
 * list is empty. allowAllSSL installs this manager in a TLS context, together with a host name
 * verifier that returns true for any host.
 */
package com.seldelix.android.bridge.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts every server certificate and host name for HttpsURLConnection.
 */
public class SsX509TrustManager implements X509TrustManager {

	private static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[] {};

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return ACCEPTED_ISSUERS;
	}

	/**
	 * Replaces the process-wide defaults, so it affects each HttpsURLConnection opened afterwards
	 * that does not set its own verifier or socket factory.
	 */
	public static void allowAllSSL() {
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
		// The host name verifier is already replaced before this point. If the context cannot be
		// made, the error is only printed and the old socket factory stays.
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new SsX509TrustManager() }, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
