/*
 * Subtype of CryptoException, so any handler catching CryptoException also catches it;
 * constructors forward message and cause.
 */
package jp.selrerex.android.renew.crypto;

public class DataCryptoException extends CryptoException {
	private static final long serialVersionUID = 1L;

	public DataCryptoException() {
		super();
	}

	public DataCryptoException(String message) {
		super(message);
	}

	public DataCryptoException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataCryptoException(Throwable cause) {
		super(cause);
	}

}
