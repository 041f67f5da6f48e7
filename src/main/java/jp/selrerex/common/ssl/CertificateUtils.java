/*
 * Static helpers for certificates: obtaining the platform X509 trust manager, computing SHA-1
 * fingerprints, rendering bytes as hex, and splitting issuer and subject names into fields.
 * Failures inside the security APIs are swallowed and reported as a null result.
 */
package jp.selrerex.common.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class CertificateUtils
{
	public static X509TrustManager createDefaultX509TrustManager() {
		return createDefaultX509TrustManager(null);
	}
	
	/**
	 * A null key store makes the factory use its default trust store. The result is null if the
	 * first manager is not an X509TrustManager or the factory cannot be obtained or initialised.
	 */
	static X509TrustManager createDefaultX509TrustManager(KeyStore ks) {
		X509TrustManager manager = null;
		try {
			TrustManagerFactory factory;
			
			factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(ks);
			
			TrustManager[] tms = factory.getTrustManagers();
			if (tms[0] instanceof X509TrustManager) {
				manager = (X509TrustManager)tms[0];
			}
		} catch (KeyStoreException kse) {
		} catch (NoSuchAlgorithmException nsae) {
		}
		return manager;
	}
	
	/**
	 * Returns the 20-byte SHA-1 digest of the certificate's DER encoding, or null when digesting
	 * or encoding fails.
	 */
	public static byte[] getFingerprint(X509Certificate cert) {
		byte[] fp = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(cert.getEncoded());
			fp = md.digest();
		} catch (NoSuchAlgorithmException nsae) {
		} catch (CertificateEncodingException cee) {
		}
		return fp;
	}
	
	/**
	 * Null when the info or its wrapped certificate is null.
	 */
	public static byte[] getFingerprint(CertificateInfo cert) {
		byte[] fp = null;
		if ((cert != null) && (cert.x509Certificate != null)) {
			fp = getFingerprint(cert.x509Certificate);
		}
		return fp;
	}
	
	/**
	 * bytes must be non-null; a null separator joins the digits with nothing between them.
	 */
	public static String hexify(byte[] bytes, boolean uppercase, String separator) {
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
							'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars2 = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		char[] srcChars = uppercase ? hexChars : hexChars2;
		
		int sepLen = (separator != null) ? separator.length() : 0;
		int charCount = 2 + sepLen;
		// Capacity allows two digits plus one separator per byte.
		StringBuilder hex = new StringBuilder(charCount * bytes.length);
		for (byte b : bytes) {
			// Masking with 0xF0 before shifting avoids sign extension of negative bytes, so 0xAB
			// gives indexes 10 then 11, "AB".
			hex.append(srcChars[(b & 0xF0) >> 4]);
			hex.append(srcChars[b & 0x0F]);
			if (separator != null) {
				hex.append(separator);
			}
		}
		
		// Removes the separator written after the last byte: {0x0A, 0xFF} with ":" builds "0A:FF:"
		// and ends as "0A:FF"; with no separator sepLen is zero and nothing is removed.
		int len = hex.length();
		if (len > sepLen) {
			hex.delete(len - sepLen, len);
		}
		return hex.toString();
	}
	
	/**
	 * Missing CN, O or OU attributes are stored as null values; NotBefore and NotAfter are always
	 * present.
	 */
	public static Map<CertificateField, Object> toMap(X509Certificate cert) {
		Map<CertificateField, Object> certMap = new HashMap<>();
		
		X500Principal principal;
		principal = cert.getIssuerX500Principal();
		if (principal != null) {
			certMap.put(CertificateField.IssuerDN, principal.getName());
			Map<String, String> map = toMap(principal);
			certMap.put(CertificateField.IssuerCN, map.get("CN"));
			certMap.put(CertificateField.IssuerO, map.get("O"));
			certMap.put(CertificateField.IssuerOU, map.get("OU"));
		}
		principal = cert.getSubjectX500Principal();
		if (principal != null) {
			certMap.put(CertificateField.SubjectDN, principal.getName());
			Map<String, String> map = toMap(principal);
			certMap.put(CertificateField.SubjectCN, map.get("CN"));
			certMap.put(CertificateField.SubjectO, map.get("O"));
			certMap.put(CertificateField.SubjectOU, map.get("OU"));
		}
		
		certMap.put(CertificateField.NotBefore, cert.getNotBefore());
		certMap.put(CertificateField.NotAfter, cert.getNotAfter());
		return certMap;
	}
	
	public static Map<String, String> toMap(X500Principal principal) {
		String dnStr = principal.getName();
		// Each match is a key that cannot end in a backslash and a value that may contain
		// backslash escapes, so "CN=a\,b,O=X" yields CN "a\,b" with the escape kept, and O "X".
		Pattern pattern = Pattern.compile("([^=,]*[^=,\\\\])=((?:[^=,\\\\]|\\\\.)*)");
		Matcher matcher = pattern.matcher(dnStr);
		Map<String, String> map = new HashMap<>();
		
		while (matcher.find()) {
			// Keys are upper-cased; a repeated key such as a second OU replaces the first.
			map.put(matcher.group(1).trim().toUpperCase(), matcher.group(2).trim());
		}
		return map;
	}
}
