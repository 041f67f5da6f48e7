/*
 * Immutable holder pairing a flag for checking server trust with a CertificateErrorHandler, both
 * set once in the constructor.
 */
package jp.co.allatro.android.ssl;

public final class TrustSettings {
	
	public final boolean checkServerTrust;
	public final CertificateErrorHandler httpsHandler;

	public TrustSettings(boolean checkServerTrust,
			CertificateErrorHandler httpsHandler) {

		this.checkServerTrust = checkServerTrust;
		this.httpsHandler = httpsHandler;
	}
}
