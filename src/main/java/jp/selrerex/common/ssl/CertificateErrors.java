/*
 * Maps a CertificateException from certificate validation to a CertError category and extracts the
 * certificate it concerns. Both helpers look for a CertPathValidatorException among the causes.
 * getCertificate walks the whole cause chain, while getType checks only the direct cause.
 */
package jp.selrerex.common.ssl;

import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.List;

public class CertificateErrors {

	static X509Certificate getCertificate(CertificateException e) {
		if (e == null) {
			return null;
		}
		CertPathValidatorException certPathValidatorException = null;
		// Walks every cause so that a path failure wrapped several layers deep is still found; the
		// first match wins.
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof CertPathValidatorException) {
				certPathValidatorException = (CertPathValidatorException) t;
				break;
			}
		}
		if (certPathValidatorException != null) {
			CertPath certPath = certPathValidatorException.getCertPath();
			List<? extends Certificate> certificateList = certPath
					.getCertificates();
			if (certificateList != null && certificateList.size() > 0) {
				// For an X.509 path the first certificate is the target end, so this is the
				// certificate that validation started from.
				Certificate certificate = certificateList.get(0);
				if (certificate instanceof X509Certificate) {
					return (X509Certificate) certificate;
				}
			}
		}
		return null;
	}

	static CertError getType(CertificateException e) {
		if (e == null) {
			return null;
		}
		Throwable cause = e.getCause();
		// Example: a path failure whose own cause is CertificateExpiredException yields EXPIRED,
		// and one with no cause at all yields UNTRUSTED.
		if (cause instanceof CertPathValidatorException) {
			cause = cause.getCause();
			if (cause == null) {
				return CertError.UNTRUSTED;
			} else if (cause instanceof CertificateExpiredException) {
				return CertError.EXPIRED;
			} else if (cause instanceof CertificateNotYetValidException) {
				return CertError.NOT_YET_VALID;
			} else if (cause instanceof SignatureException) {
				return CertError.UNTRUSTED;
			} else {
				return CertError.NOT_EXPECTED;
			}
		} else if (e instanceof CertificateExpiredException) {
			return CertError.EXPIRED;
		} else if (e instanceof CertificateNotYetValidException) {
			return CertError.NOT_YET_VALID;
		} else {
			return CertError.UNKNOWN;
		}
	}
}
