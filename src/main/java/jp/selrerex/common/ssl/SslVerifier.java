/*
 * Runs a server certificate chain through an X509TrustManager and reports any failure as a set of
 * CertError values. An instance fills in a default trust manager and hostname verifier when none
 * are given, then delegates to the static check.
 */
package jp.selrerex.common.ssl;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

public class SslVerifier {
	private static final String TAG = "SSLVerifier";
	private final X509TrustManager baseX509TrustManager;
	private final HostnameVerifier baseHostnameVerifier;

	public SslVerifier() {
		this(null, null);
	}

	SslVerifier(X509TrustManager baseX509TrustManager,
			HostnameVerifier baseHostnameVerifier) {
		if (baseX509TrustManager == null) {
			baseX509TrustManager = CertificateUtils
					.createDefaultX509TrustManager();
		}
		this.baseX509TrustManager = baseX509TrustManager;
		if (baseHostnameVerifier == null) {
			baseHostnameVerifier = IgnoringHostnameVerifier
					.getBaseHostnameVerifier();
		}
		this.baseHostnameVerifier = baseHostnameVerifier;
	}

	public static void addError(EnumSet<CertError> errorSet,
			CertificateException e) {
		errorSet.add(CertificateErrors.getType(e));
	}

	static EnumSet<CertError> checkServerTrusted(
			X509TrustManager x509TrustManager,
			HostnameVerifier hostnameVerifier,
			X509Certificate[] x509Certificates, String authType, String hostname) {
		EnumSet<CertError> errorSet = EnumSet.noneOf(CertError.class);
		// With no trust manager or no auth type, the chain is not checked and an empty set is
		// returned; ValidatingTrustManager passes null for both.
		if (x509TrustManager != null && authType != null) {
			try {
				x509TrustManager.checkServerTrusted(x509Certificates, authType);
			} catch (CertificateException e) {
				// A single call throws at most one exception, so at most one error is recorded.
				// getType never returns null for a non-null exception, so the add never receives
				// null.
				errorSet.add(CertificateErrors.getType(e));
			}
		} else {
			Log.d(TAG, "skip chain check");
		}
		return errorSet;
	}

	public EnumSet<CertError> checkServerTrusted(
			X509Certificate[] x509Certificates, String authType, String hostname) {
		return checkServerTrusted(baseX509TrustManager, baseHostnameVerifier,
				x509Certificates, authType, hostname);
	}
}
