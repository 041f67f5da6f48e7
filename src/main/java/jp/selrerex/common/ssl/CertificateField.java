/*
 * Keys for the issuer, subject and validity entries of a certificate field map.
 */
package jp.selrerex.common.ssl;

public enum CertificateField {
	IssuerDN, IssuerCN, IssuerO, IssuerOU, SubjectDN, SubjectCN, SubjectO, SubjectOU, NotBefore, NotAfter,
}
