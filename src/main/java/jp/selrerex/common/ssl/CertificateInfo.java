/*
 * Wraps an X509Certificate with a read-only map of its fields so that certificates can be compared
 * and hashed. Equality uses the certificates themselves when both sides have one. Otherwise it
 * compares the field maps over a fixed subset of fields, and hashCode uses that same subset so the
 * two stay consistent.
 */
package jp.selrerex.common.ssl;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import jp.selrerex.common.util.ObjectUtil;

public class CertificateInfo {
	/**
	 * The fields used by equals and hashCode. IssuerDN and SubjectDN are left out, so only the CN,
	 * O and OU parts and the validity dates count.
	 */
	private static final EnumSet<CertificateField> checkedFields;

	static {
		EnumSet<CertificateField> s = EnumSet.noneOf(CertificateField.class);
		s.add(CertificateField.IssuerCN);
		s.add(CertificateField.IssuerO);
		s.add(CertificateField.IssuerOU);
		s.add(CertificateField.SubjectCN);
		s.add(CertificateField.SubjectO);
		s.add(CertificateField.SubjectOU);
		s.add(CertificateField.NotBefore);
		s.add(CertificateField.NotAfter);
		checkedFields = s;
	}

	protected static void deleteEmptyString(
			Map<CertificateField, Object> certificateMap) {
		for (CertificateField field : EnumSet.allOf(CertificateField.class)) {
			Object o = certificateMap.get(field);
			// An empty string is stored as null so that an empty field and an absent one compare
			// and hash the same.
			if (o instanceof String && ((String) o).length() == 0) {
				certificateMap.put(field, null);
			}
		}
	}

	private static boolean equals(Map<CertificateField, Object> map1,
			Map<CertificateField, Object> map2) {
		boolean equals = true;
		for (CertificateField field : checkedFields) {
			if (!ObjectUtil.equals(map1.get(field), map2.get(field))) {
				equals = false;
			}
		}
		return equals;
	}

	protected static Map<CertificateField, Object> toMap(
			X509Certificate x509Certificate) {
		Map<CertificateField, Object> mutable = CertificateUtils
				.toMap(x509Certificate);
		deleteEmptyString(mutable);
		// Read-only so that callers of getMap cannot change the fields that equality and hashing
		// rely on.
		Map<CertificateField, Object> unmodifiable = Collections
				.unmodifiableMap(mutable);
		return unmodifiable;
	}

	X509Certificate x509Certificate;

	protected Map<CertificateField, Object> map;

	protected CertificateInfo() {
	}

	public CertificateInfo(X509Certificate x509Certificate) {
		this.x509Certificate = x509Certificate;
		this.map = toMap(x509Certificate);
	}

	@Override
	public final boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof CertificateInfo) {
			CertificateInfo certificateInfo = (CertificateInfo) o;
			X509Certificate certificate = certificateInfo.x509Certificate;
			X509Certificate myCertificate = this.x509Certificate;
			// Falls back to the field maps when either side was built without a certificate, for
			// example through the protected constructor.
			if (myCertificate != null && certificate != null) {
				equals = myCertificate.equals(certificate);
			} else {
				Map<CertificateField, Object> myMap = this.map;
				Map<CertificateField, Object> map = certificateInfo.map;
				equals = equals(myMap, map);
			}
		}
		return equals;
	}

	public Map<CertificateField, Object> getMap() {
		return map;
	}

	@Override
	public final int hashCode() {
		int hashCode = 0;
		for (CertificateField field : checkedFields) {
			Object o = map.get(field);
			if (o != null) {
				// XOR ignores field order and nulls are skipped, so maps that are equal on the
				// checked fields give equal hashes.
				hashCode ^= o.hashCode();
			}
		}
		return hashCode;
	}
}
