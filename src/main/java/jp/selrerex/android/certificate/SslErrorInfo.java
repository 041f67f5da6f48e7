/*
 * Records a certificate error for one host: the certificate details, the set of CertError kinds
 * and a flag for socket-factory errors. Two records can be compared by host and certificate to see
 * if they concern the same target.
 */
package jp.selrerex.android.certificate;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateInfo;
import jp.selrerex.common.util.ObjectUtil;

public class SslErrorInfo{
	public boolean isSocketFactoryError = false;
	public final String host;
	public CertificateInfo certificate;
	public final EnumSet<CertError> errors;
	
	public SslErrorInfo(String host, CertificateInfo certInfo, EnumSet<CertError> errors){
		this.host = host;
		this.certificate = certInfo;
		// The set is copied, so later changes to the caller's set do not show here; null becomes
		// an empty set.
		this.errors = errors != null ? EnumSet.copyOf(errors) : EnumSet.noneOf(CertError.class);
	}
	
	private static boolean hasSameTarget(SslErrorInfo l, SslErrorInfo r){
		return ObjectUtil.equals(l.host, r.host)
				&& ObjectUtil.equals(l.certificate, r.certificate);
	}
	
	/**
	 * With no certificate, returns an empty read-only map rather than null.
	 */
	public Map<CertificateField,Object> getCertificateInfo(){
		Map<CertificateField, Object> map = certificate != null ? certificate.getMap() :
			new HashMap<CertificateField, Object>();
		return Collections.unmodifiableMap(map);
	}
	
	public boolean hasSameTarget(SslErrorInfo rhs){
		return hasSameTarget(this, rhs);
	}
}
