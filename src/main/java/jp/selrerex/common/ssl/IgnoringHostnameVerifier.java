/*
 * Wraps a base hostname verifier, normally the platform default, so a hostname mismatch passes
 * when the rule store ignores ID_MISMATCH for that host and its leaf certificate. Instances from
 * getInstance consult the store and can record the outcome in a CertCheckResult, while the dummy
 * instance accepts every non-null session without any check. Both factories unwrap a default that
 * is already of this class, so wrappers do not stack on the default.
 */
package jp.selrerex.common.ssl;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.EnumSet;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * ホスト名検証例外を無視できる {@link HostnameVerifier}
 */
public class IgnoringHostnameVerifier implements HostnameVerifier {
	
	/**
	 * Delegate consulted only when the store does not ignore ID_MISMATCH.
	 */
	final HostnameVerifier base;
	final IgnoringRuleStore ignoringRuleStore;
	private final boolean ignoreAll;
	
	IgnoringHostnameVerifier(HostnameVerifier base, IgnoringRuleStore ignoringRuleStore, boolean ignoreAll) {
		this.base = base;
		this.ignoringRuleStore = ignoringRuleStore;
		this.ignoreAll = ignoreAll;
	}
	
	/**
	 * すべてのホスト名を検証済みとするダミーの
	 * {@link HostnameVerifier} を作成します。
	 * このメソッドを使用するときは以下の警告を参照してください。
	 * 
	 * <div>
	 * <span style="font-size:72px; color: #DD0000;">&#9888</span>
     * <span style="color:#DD0000; font-size:larger">
     * Never use a dummy host name verifier in an app that is released to customers.
     * This is for diagnostic purposes only
     * </span>
     * </div>
	 * @return {@link HostnameVerifier} のインスタンス
	 */
	public static synchronized IgnoringHostnameVerifier createDummyHostNameVerifier() {
		HostnameVerifier baseHostnameVerifier = getBaseHostnameVerifier();
		return new IgnoringHostnameVerifier(baseHostnameVerifier, null, true);
	}
	
	/**
	 * Unwraps one level: if the default is of this class, its base is used instead.
	 */
	static HostnameVerifier getBaseHostnameVerifier() {
		HostnameVerifier base = HttpsURLConnection.getDefaultHostnameVerifier();
		if (base instanceof IgnoringHostnameVerifier) {
			base = ((IgnoringHostnameVerifier)base).base;
		}
		return base;
	}
	
	/**
	 * Null when the peer is unverified, sent no certificates, or sent any non-X.509 certificate;
	 * the rule lookup then runs with no certificate.
	 */
	private static X509Certificate[] getChain(SSLSession session) {
		Certificate[] peerCertificates;
		try {
			peerCertificates = session.getPeerCertificates();
			if ((peerCertificates == null) || (peerCertificates.length <= 0)) {
				return null;
			}
			
			X509Certificate[] chain = new X509Certificate[peerCertificates.length];
			boolean isAllX509 = true;
			for (int i = 0, l = chain.length; i < l; i++) {
				if (peerCertificates[i] instanceof X509Certificate) {
					chain[i] = (X509Certificate)peerCertificates[i];
				}
				else {
					isAllX509 = false;
					break;
				}
			}
			return isAllX509 ? chain : null;
		}
		catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 指定された {@link IgnoringRuleStore} が無視対象にしているエラーを対象にすることが可能な {@link HostnameVerifier}
	 * を作成します。
	 * @param ignoringRuleStore 無視化対象ルールセット
	 * @return 作成された {@link HostnameVerifier}
	 */
	public static synchronized IgnoringHostnameVerifier getInstance(IgnoringRuleStore ignoringRuleStore) {
		HostnameVerifier baseHostnameVerifier = getBaseHostnameVerifier();
        return new IgnoringHostnameVerifier(baseHostnameVerifier, ignoringRuleStore, false);
	}
	
	private boolean verify(String hostname, SSLSession session, CertCheckResult result) {
		if (session == null) {
			return false;
		}
		
		// Skips the rule lookup, the base verifier and the result update.
		if (this.ignoreAll) {
			return true;
		}
		
		X509Certificate[] chain = getChain(session);
		X509Certificate hostCert = CertCheckResult.getHostCertificate(chain);
		
		// A null store yields an empty set here, so only the base verifier decides.
		EnumSet<CertError> ignoring = IgnoringRuleStore.cloneIgnoring(this.ignoringRuleStore, hostname, new CertificateInfo(hostCert));
		boolean ignoreHostName = ignoring.contains(CertError.ID_MISMATCH);
		// Short-circuits: when ID_MISMATCH is ignored, the base verifier is not called.
		boolean verified = ignoreHostName || base.verify(hostname, session);
		
		if (result != null) {
			// This call does not overwrite an exception or certificate already recorded.
			result.setVerifyHostnameResult(chain, hostname, verified);
			result.useIgnoring |= ignoreHostName;
		}
		
		return verified;
	}
	
	/* (non-Javadoc)
	 * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String, javax.net.ssl.SSLSession)
	 */
	@Override
	public boolean verify(String hostname, SSLSession session) {
		return verify(hostname, session, null);
	}
	
	/**
	 * Verifies against the host stored in result and records the outcome there.
	 */
	public boolean verify(SSLSession session, CertCheckResult result) {
		return verify(result.host, session, result);
	}
}
