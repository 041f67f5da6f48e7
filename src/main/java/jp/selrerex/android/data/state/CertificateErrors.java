/*
 * Turns an Android SslError into the app's own error record and builds readable messages from
 * certificate fields. createSSLErrorInfo is the entry point: it re-parses the certificate as X.509
 * through getX509Certificate, falling back to SslCertificateInfo when that yields null. It then
 * converts the error bits with getErrors and takes the host from the error URL. createErrorMessage
 * works on a field map such as the one toMap builds, and composes one CertError's text with the
 * helpers addPeriod and addSubjectAndIssuer. Every member is static and no state is kept between
 * calls.
 */
package jp.selrerex.android.data.state;

import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jp.selrerex.android.certificate.SslCertificateInfo;
import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateInfo;
import jp.selrerex.common.util.ObjectUtil;

/**
 * 証明書関連エラーユーティリティ
 */
public class CertificateErrors {
	
	private static final String TAG =CertificateErrors.class.toString();
	
	/**
	 * 有効期間の文字列を追加
	 * @param builder エラーメッセージ
	 * @param map 証明書の内容
	 * @param pattern 日時表記パターン
	 */
	private static void addPeriod(StringBuilder builder,
			Map<CertificateField, Object> map, String pattern)
	{
			// A new formatter is built per call from the localized pattern. Both NotBefore and
			// NotAfter must be present as Date values, because unlike addSubjectAndIssuer there is
			// no null check here. The result has the shape "\n(<from> - <to>)".
			final DateFormat df =
				new SimpleDateFormat(pattern, Locale.getDefault());
			builder.append("\n(");
			builder.append(df.format(
					(Date)map.get(CertificateField.NotBefore)));
			builder.append(" - ");
			builder.append(df.format(
					(Date)map.get(CertificateField.NotAfter)));
			builder.append(")");
	}
		
	/**
	 * 発行者と発行先の文字列を追加
	 * @param builder エラーメッセージ
	 * @param map 証明書の内容
	 */
	private static void addSubjectAndIssuer(StringBuilder builder,
			Map<CertificateField, Object> map)
	{
		final String subject = dnameSpacing(
				(String)map.get(CertificateField.SubjectDN));
		final String issuer = dnameSpacing(
				(String)map.get(CertificateField.IssuerDN));
		// The block is added only when at least one DN exists. If only one is present, the other
		// label is written with nothing after it, e.g. "\n(SubjectDN:CN=a, O=b\n IssuerDN:)".
		if ((subject != null) || (issuer != null)) {
			builder.append("\n(SubjectDN:");
			if (subject != null) {
				builder.append(subject);
			}
			builder.append("\n IssuerDN:");
			if (issuer != null) {
				builder.append(issuer);
			}
			builder.append(")");
		}
	}
	
	/**
	 * エラーメッセージを生成
	 * @param res 多言語メッセージ取得情報
	 * @param map 証明書の内容
	 * @param error エラー情報
	 * @return エラーメッセージ
	 */
	public static String createErrorMessage(Resources res,
			Map<CertificateField, Object> map, CertError error) {
		final StringBuilder   builder = new StringBuilder();
		String                info    = null;
		// The first three cases fall through on purpose. EXPIRED sets info and then runs into the
		// NOT_YET_VALID and DATE_INVALID branches, whose info == null checks keep the first text,
		// so all three share one append plus the validity period. For example, EXPIRED gives the
		// expired text followed by "(from - to)". A null error throws before any case runs.
		switch (error) {
			case EXPIRED:       // 有効期限切れ
				if (info == null) {
					info = res.getString(
						AppResources.string.Certificate_ErrorText_Expired);
				}
			case NOT_YET_VALID: // これから有効になる
				if (info == null) {
					info = res.getString(
						AppResources.string.Certificate_ErrorText_NotYetValid);
				}
			case DATE_INVALID:  // 日付が変
				if (info == null) {
					info = res.getString(
						AppResources.string.Certificate_ErrorText_DateInvalid);
				}
				builder.append(info);
				addPeriod(builder, map,
					res.getString(AppResources.string.Certificate_DateFormat));
				break;
			case ID_MISMATCH:   // ドメインまたはホスト不一致
				builder.append(
					res.getString(AppResources.string.Certificate_ErrorText_IdMismatch));
				// The common name is shown only when it is non-empty, so a mismatch without a CN
				// gives just the message text.
				final String cn = (String)map.get(CertificateField.SubjectCN); 
				if ((cn != null) && (cn.length() > 0)) {
					builder.append("\n(CN:");
					builder.append(cn);
					builder.append(")");
				}
				break;
			case NOT_EXPECTED:  // 予期せぬエラー
			case UNKNOWN:       // 不明なエラー
			case UNTRUSTED:     // 証明書の発行元を信頼できない
			// Any value not handled above also ends up here. UNTRUSTED gets its own text. Every
			// other value gets the unknown text plus a code: UNKNOWN gives "(code=UNKNOWN)", while
			// NOT_EXPECTED is printed as "(code=NOT_SUPPORTED)". Subject and issuer DNs follow in
			// both cases.
			default:
				if (error == CertError.UNTRUSTED) {
					builder.append(
						res.getString(
							AppResources.string.Certificate_ErrorText_Untrusted));
				} else {
					builder.append(
						res.getString(
							AppResources.string.Certificate_ErrorText_Unknown));
					builder.append("(code=");
					builder.append((error == CertError.NOT_EXPECTED)
							? "NOT_SUPPORTED" : error.name());
					builder.append(")");
				}
				addSubjectAndIssuer(builder, map);
				break;
		}
		return builder.toString();
	}
	
	/**
	 * SSLエラー情報から証明書関連エラー情報を生成
	 * @param error SSLエラー情報
	 * @return 証明書関連エラー情報
	 */
	public static SslErrorInfo createSSLErrorInfo(final SslError error) {
		final SslCertificate cert   = error.getCertificate();
		final X509Certificate x509  = getX509Certificate(cert);
		final EnumSet<CertError> errors = CertificateErrors.getErrors(error);
		// The parsed X.509 form is preferred; the wrapper built from the SslCertificate is used
		// only when parsing gave null.
		CertificateInfo certInfo =
				(x509 != null)
						? new CertificateInfo(x509)
						: new SslCertificateInfo(cert);
		String host = null;
		// SslError.getUrl is only available from API level 14. On older devices, and when the URL
		// cannot be parsed, host stays null and is passed on as null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final String url = error.getUrl();
			try {
				URL u = new URL(url);
				host = u.getHost();
			} catch (MalformedURLException e) {
				// ignore
			}
		}
		return new SslErrorInfo(host, certInfo, errors);
	}
	
	/**
	 * DNの要素を分割する","の後ろに空白を挿入
	 * @param dname DN
	 * @return 空白を挿入したDN
	 */
	private static String dnameSpacing(final String dname) {
		if (dname == null) {
			return null;
		}
		// Inserts a space after each comma not already followed by whitespace, so "CN=a,O=b"
		// becomes "CN=a, O=b" while "CN=a, O=b" is left unchanged.
		final Pattern spacer = Pattern.compile(",(?=\\S)");
		return spacer.matcher(dname).replaceAll(", ");
	}
	
	/**
	 * SslErrorが表すエラーのリストを返す
	 * @param error 証明書関連エラー情報
	 * @return エラー種別のリスト
	 */
	public static EnumSet<CertError> getErrors(final SslError error) {
		// Lists the CertError to SslError constant pairs that are checked. The table is rebuilt on
		// every call.
		final Map<CertError, Integer> web2sslMap =
			new HashMap<CertError, Integer>();
		web2sslMap.put(CertError.NOT_YET_VALID,
				SslError.SSL_NOTYETVALID);
		web2sslMap.put(CertError.EXPIRED,
				SslError.SSL_EXPIRED);
		web2sslMap.put(CertError.ID_MISMATCH,
				SslError.SSL_IDMISMATCH);
		web2sslMap.put(CertError.UNTRUSTED,
				SslError.SSL_UNTRUSTED);
		web2sslMap.put(CertError.DATE_INVALID,
				SslError.SSL_DATE_INVALID);
		web2sslMap.put(CertError.UNKNOWN,
				SslError.SSL_INVALID);
		final EnumSet<CertError> result = EnumSet.noneOf(CertError.class);
		// This for header runs its body exactly once, because eSet is set to null after the first
		// pass.
		for (Set<Map.Entry<CertError, Integer>> eSet = web2sslMap.entrySet() ;
		     (eSet != null) ; eSet = null) {
			for (Map.Entry<CertError, Integer> e : eSet) {
				// Each error bit set on the SslError adds its CertError, so SSL_EXPIRED together
				// with SSL_IDMISMATCH gives {EXPIRED, ID_MISMATCH}.
				if (error.hasError(e.getValue())) {
					result.add(e.getKey());
				}
			}
			// If no known bit matched, NOT_EXPECTED is added, so the returned set is never empty.
			if (result.size() == 0) {
				result.add(CertError.NOT_EXPECTED);
			}
		}
		return result;
	}
	
	/**
	 * SSLエラー証明書情報からX509Certificateを取得
	 * @param cert SSLエラー証明書情報
	 * @return Javaでの証明書表現
	 */
	public static X509Certificate getX509Certificate(
			final SslCertificate cert) {
		X509Certificate x509 = null;
		// Reads the DER bytes that SslCertificate.saveState puts under the "x509-certificate" key.
		// Null is returned when that entry is missing, when parsing throws CertificateException,
		// or when the parsed object is not an X509Certificate.
		final Bundle info = SslCertificate.saveState(cert);
		final byte[] bX509 = info.getByteArray("x509-certificate");
		if (bX509 != null) {
			try {
				final Certificate c =
					CertificateFactory.getInstance("X.509")
					.generateCertificate(
						new ByteArrayInputStream(bX509));
				if (c instanceof X509Certificate) {
					x509 = (X509Certificate)c;
				}
			} catch (CertificateException e) {
				// ignore
			}
		}
		return x509;
	}
	
	/**
	 * SSLErrorから抽出した証明書内容のデバッグログ出力
	 * @param ssl SSL証明書内容
	 * @param x509 X509証明書内容
	 */
	public static void logCertificateEqual(
			Map<CertificateField, Object> ssl,
			Map<CertificateField, Object> x509) {
		final EnumSet<CertificateField> set =
				EnumSet.allOf(CertificateField.class);
		for (CertificateField key : set) {
			Object vSsl  = ssl.get(key);
			Object vX509 = x509.get(key);
			// Missing values are replaced by the text "null" so that toString never fails. As a
			// result, two missing values compare as equal and are logged as OK.
			if (vSsl  == null) { vSsl  = "null"; }
			if (vX509 == null) { vX509 = "null"; }
			
			// Matching fields are logged at debug level and differing ones at error level, each
			// showing both values in quotes.
			if (ObjectUtil.equals(vSsl, vX509)) {
				Log.d(TAG, key.name() + " OK: \""
						+ vSsl.toString() + "\" eq \""
						+ vX509.toString() + "\"");
			} else {
				Log.e(TAG, key.name() + " NG: \""
						+ vSsl.toString() + "\" ne \""
						+ vX509.toString() + "\"");
			}
		}
	}
	
	/**
	 * SSLエラー証明書情報をMap形式に変換
	 * @param cert SSLError証明書
	 * @return Map形式変換後の証明書情報
	 */
	public static Map<CertificateField, Object> toMap(
			final SslCertificate cert) {
		Map<CertificateField, Object> map =
			new HashMap<CertificateField, Object>();
		// Issuer entries are added only when getIssuedBy returns a name; otherwise those keys are
		// absent from the map.
		final SslCertificate.DName issB =
				cert.getIssuedBy();
		if (issB != null) {
			map.put(CertificateField.IssuerDN, issB.getDName());
			map.put(CertificateField.IssuerCN, issB.getCName());
			map.put(CertificateField.IssuerO, issB.getOName());
			map.put(CertificateField.IssuerOU, issB.getUName());
		}
		final SslCertificate.DName issT =
				cert.getIssuedTo();
		// The validity dates are stored inside the issued-to block. A certificate without a
		// subject name therefore yields a map with no NotBefore or NotAfter, which addPeriod reads
		// without checking.
		if (issT != null) {
			map.put(CertificateField.SubjectDN, issT.getDName());
			map.put(CertificateField.SubjectCN, issT.getCName());
			map.put(CertificateField.SubjectO, issT.getOName());
			map.put(CertificateField.SubjectOU, issT.getUName());
			map.put(CertificateField.NotBefore,
				cert.getValidNotBeforeDate());
			map.put(CertificateField.NotAfter,
				cert.getValidNotAfterDate());
		}
		return map;
	}
}
