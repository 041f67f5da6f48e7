/*
 * An X509TrustManager that runs the platform PKIX check and lets a failing server chain through
 * when the ignoring rules for the host allow every resulting CertError. The outcome, accepted or
 * not, is written to the shared CertCheckResult before any exception is rethrown, so the caller
 * can read why a handshake failed.
 */
package jp.selrerex.common.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.X509TrustManager;

public class ValidatingTrustManager implements X509TrustManager {
	private final IgnoringRuleStore ignoringRuleStore;
	private final CertCheckResult connectionState;

	X509TrustManager pkixTrustManager;

	public ValidatingTrustManager(IgnoringRuleStore ignoringRuleStore,
			CertCheckResult connectionState) {
		super();
		this.ignoringRuleStore = ignoringRuleStore;
		this.connectionState = connectionState;
		pkixTrustManager = CertificateUtils.createDefaultX509TrustManager();
		// Without a default trust manager no later check could run, so construction fails at once.
		if (pkixTrustManager == null) {
			throw new RuntimeException("Couldn't initialize");
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		pkixTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		CertificateException certificateException = null;
		try {
			pkixTrustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			certificateException = e;
		}
		String hostname = connectionState != null ? connectionState.host : null;
		EnumSet<CertError> errors;
		if (certificateException == null) {
			errors = EnumSet.noneOf(CertError.class);
		} else {
			// With a null trust manager and null auth type this call only returns an empty set, so
			// errors ends up holding just the type derived from the exception.
			errors = SslVerifier.checkServerTrusted(null, null, chain, authType,
					hostname);
			CertError certError = CertificateErrors.getType(certificateException);
			if(certError != null) {
				errors.add(certError);
			}
		}
		boolean ignored = false;
		// The chain is accepted when every detected error is covered by an ignoring rule for the host.
		if (errors.size() > 0) {
			// Example: an expired chain gives EXPIRED. If the host's rules include EXPIRED, the
			// exception is dropped, errors becomes null and ignored is true.
			X509Certificate hostCertificate = CertCheckResult
					.getHostCertificate(chain);
			EnumSet<CertError> ignoringErrors = IgnoringRuleStore
					.cloneIgnoring(ignoringRuleStore, hostname,
							new CertificateInfo(hostCertificate));
			if (ignoringErrors != null && ignoringErrors.containsAll(errors)) {
				errors = null;
				certificateException = null;
				ignored = true;
			}
		}
		if (connectionState != null) {
			connectionState.setCertificateResult(chain, certificateException,
					errors, ignored);
		}
		if (certificateException != null) {
			throw certificateException;
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return pkixTrustManager.getAcceptedIssuers();
	}

}
