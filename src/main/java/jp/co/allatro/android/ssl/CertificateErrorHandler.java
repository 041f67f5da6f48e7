package jp.co.allatro.android.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import jp.selrerex.android.certificate.SslErrorInfo;

/**
 * SSLで、証明書の検証に失敗した際の処理を実装したい場合に、このインターフェースを実装し、
 * TrustSettings などに設定を行う。
 */
public interface CertificateErrorHandler {

    /**
     * エラーを無視する場合に真、そうでない場合に偽を返す。
     * @param error  エラー情報  
     */
    boolean ignoreError(SslErrorInfo error);

    /**
     * ホスト名の一致を判定する際に、その結果を無視するかアプリ側で決定する。
	 * @param certHostname  証明書のホスト名
	 * @param sslSessionname  セッションのホスト名
	 * @param certificate  証明書
	 * @return セッションのホスト名と証明書のホスト名が一致しない場合に、
	 *        その例外を無視するなら真、例外をスローするなら偽を返す。
	 */
	boolean ignoreHostnameVerificationError(String certHostname,
			String sslSessionname, X509Certificate[] certificate);
	
	/**
     * 証明書に対して例外が発生した際に、その証明書を受け入れるかを判断する。
     */
	public boolean ignoreServerTrustException(String authType,
			String cert, X509Certificate[] chain, String issuerDN, CertificateException e);

}
