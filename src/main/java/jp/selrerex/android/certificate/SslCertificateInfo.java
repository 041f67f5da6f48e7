/*
 * Wraps an Android SslCertificate as a CertificateInfo whose field map is built by
 * CertificateErrors and made read-only. Certificates for which CertificateErrors finds an X509
 * certificate are refused with an IllegalArgumentException.
 */
package jp.selrerex.android.certificate;

import android.net.http.SslCertificate;

import java.util.Collections;
import java.util.Map;

import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateInfo;

public class SslCertificateInfo extends CertificateInfo{

	public SslCertificateInfo(SslCertificate cert){
		if (CertificateErrors.getX509Certificate(cert) != null) {
			throw new IllegalArgumentException("use UnsafeX509Certificate");
		}
		// Assigns the inherited map field, so the field map is fixed once the constructor returns.
		map = toMap(cert);
	}
	
	/**
	 * AndroidのSslCertificateからMapに変換する。
	 * @param cert　エラーを受けたサイトの証明書情報
	 * @return　Mapの変換後オブジェクト
	 */
	protected static Map<CertificateField,Object> toMap(SslCertificate cert){
		Map<CertificateField,Object> map = CertificateErrors.toMap(cert);
		// Runs the inherited deleteEmptyString over the map before it is wrapped, while it can
		// still be changed.
		deleteEmptyString(map);
		return Collections.unmodifiableMap(map);
	}
}
