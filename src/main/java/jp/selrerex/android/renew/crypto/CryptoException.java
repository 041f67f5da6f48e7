/*
 * Checked exception for cryptographic failures, with four constructors that pass message and cause
 * straight to Exception.
 */
package jp.selrerex.android.renew.crypto;

public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException() {
		super();
	}

	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}

	public CryptoException(Throwable cause) {
		super(cause);
	}

}
