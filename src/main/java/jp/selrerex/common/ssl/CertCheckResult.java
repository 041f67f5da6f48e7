/*
 * Collects, for one host, the outcome of certificate-chain checking and hostname verification into
 * one record: the exception to report, an SslErrorInfo holding the leaf certificate and error set,
 * and whether an ignore rule was used. setCertificateResult overwrites the stored exception and
 * certificate, while setVerifyHostnameResult only fills them while they are still empty, so the
 * chain result takes precedence whichever call runs first. Once the chain is marked trusted, later
 * chain results are dropped.
 */
package jp.selrerex.common.ssl;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import jp.selrerex.android.certificate.SslErrorInfo;

public class CertCheckResult {
	
	/**
	 * Moves from UNCHECKED to INVALID or TRUSTED; once TRUSTED, setCertificateResult returns
	 * early.
	 */
	private enum CertState {
		UNCHECKED,
		INVALID,
		TRUSTED,
	}
	
	public final String host;
	public final SslErrorInfo errorInfo;
	public IOException exception;
	public boolean useIgnoring;
	private CertState certState = CertState.UNCHECKED;
	
	public CertCheckResult(String host) {
		this.host = host;
		errorInfo = new SslErrorInfo(host, null, null);
		useIgnoring = false;
	}
	
	/**
	 * Takes the leaf certificate at index 0; a null or empty chain gives null, which setErrorInfo
	 * still wraps in a CertificateInfo.
	 */
	static X509Certificate getHostCertificate(X509Certificate[] chain) {
		return ((chain != null) && (chain.length > 0)) ? chain[0] : null;
	}
	
	/**
	 * {@link #errorInfo} にエラー内容を登録します。
	 * @param chain 証明書チェーン
	 * @param ex この結果で出力された例外
	 * @param errors 発生したエラー (null を指定するとエラーは指定されなかったことにされます)
	 * @param overwriteCert errorInfo.certificate にすでに値が登録されている場合でも上書きするときに true を指定します。
	 */
	private void setErrorInfo(X509Certificate[] chain, IOException ex, EnumSet<CertError> errors, boolean overwriteCert) {
		if ((exception == null) || overwriteCert) {
			exception = ex;
		}
		if ((errorInfo.certificate == null) || overwriteCert) {
			errorInfo.certificate = new CertificateInfo(getHostCertificate(chain));
		}
		if (errors != null) {
			errorInfo.errors.addAll(errors);
		}
	}
	
	/**
	 * True when e equals the stored exception or both have an equal non-null cause; false while
	 * nothing is stored. e must be non-null because e.equals is called on it.
	 */
	public boolean sameExceptionCaused(Throwable e) {
		if (this.exception == null) {
			return false;
		}
		
		boolean ret;
		if (e.equals(this.exception)) {
			ret = true;
		}
		else {
			Throwable cause  = e.getCause();
			Throwable cause2 = this.exception.getCause();
			
			if ((cause != null) && cause.equals(cause2)) {
				ret = true;
			}
			else {
				ret = false;
			}
		}
		return ret;
	}
	
	synchronized void setCertificateResult(X509Certificate[] chain, CertificateException cex, EnumSet<CertError> errors, boolean ignorable) {
		if (this.certState == CertState.TRUSTED) {
			return;
		}
		
		if (cex == null) {
			this.certState = CertState.TRUSTED;
			// Overwriting with a null exception clears any earlier failure; errors already in
			// errorInfo.errors are kept, since null adds nothing.
			this.setErrorInfo(chain, null, null, true);
			// Accumulates with OR, so one ignorable success keeps the flag set.
			useIgnoring |= ignorable;
		}
		else {
			this.certState = CertState.INVALID;
			// Callers get an IOException subtype whose cause is the original CertificateException,
			// which sameExceptionCaused compares.
			IOException ex = new SSLHandshakeException(cex.getMessage());
			ex.initCause(cex);
			this.setErrorInfo(chain, ex, errors, true);
		}
	}
	
	void setVerifyHostnameResult(X509Certificate[] chain, String host, boolean verified) {
		if (verified) {
			// A passed check adds no errors, and with overwrite off it leaves an earlier exception
			// in place.
			this.setErrorInfo(chain, null, null, false);
		}
		else {
			this.setErrorInfo(chain, new SSLPeerUnverifiedException("Cannot verify hostname: " + host), EnumSet.of(CertError.ID_MISMATCH), false);
		}
	}
}
