/*
 * Package-private checked exception, separate from the CryptoException hierarchy, whose
 * constructors forward message and cause to Exception.
 */
package jp.selrerex.android.renew.crypto;

class InitException extends Exception {
	private static final long serialVersionUID = 1L;

	public InitException() {
		super();
	}

	public InitException(String message) {
		super(message);
	}

	public InitException(String message, Throwable cause) {
		super(message, cause);
	}

	public InitException(Throwable cause) {
		super(cause);
	}
}
