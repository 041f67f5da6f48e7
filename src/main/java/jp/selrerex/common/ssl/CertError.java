/*
 * Lists certificate failure kinds in priority order; getMostImportant returns the first declared
 * member found, so {EXPIRED, ID_MISMATCH} yields ID_MISMATCH and an empty set yields null.
 */
package jp.selrerex.common.ssl;

import java.util.EnumSet;

public enum CertError {
	/** 証明書が期待値と一致しない */
	NOT_EXPECTED,
	/** 証明書が失効している */
	REVOKED,
	/** 証明書が信頼できないとマークされている */
	UNTRUSTED,
	/** 証明書とホスト名が一致しない */
	ID_MISMATCH,
	/** 有効期間の開始前 */
	NOT_YET_VALID,
	/** 有効期間終了後 */
	EXPIRED,
	/** 有効期間に不正が起こっている */
	DATE_INVALID,
	/** 不明なエラー */
	UNKNOWN;
	
	private static final CertError[] values = CertError.values();
	
	public static CertError getMostImportant(EnumSet<CertError> errors) {
		for (CertError error : values) {
			if (errors.contains(error)) {
				return error;
			}
		}
		return null;
	}
}
