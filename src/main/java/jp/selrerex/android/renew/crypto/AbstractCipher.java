/*
 * Holds the key material of one cipher version in one of three shapes: a new salt with a random
 * IV, raw format bytes, or a full set of salt, IV, MAC key and encryption key. Each constructor
 * fills one shape and leaves the other fields null. Subclasses supply only the version number.
 */
package jp.selrerex.android.renew.crypto;

import java.security.SecureRandom;

/**
 * Key material of one cipher version: salt, IV and the MAC and encryption keys, or the raw format bytes.
 */
abstract class AbstractCipher {
	static final int IV_LENGTH = 16;

	final byte[] salt;
	final byte[] iv;
	final byte[] macKey;
	final byte[] encKey;
	final byte[] format;

	/**
	 * Rejects a null or empty salt with InitException, then draws a fresh 16-byte IV from
	 * SecureRandom; both keys and format stay null.
	 */
	AbstractCipher(byte[] salt) throws InitException {
		if (salt == null || salt.length == 0) {
			throw new InitException("salt is empty");
		}
		this.salt = salt;
		this.iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		this.macKey = null;
		this.encKey = null;
		this.format = null;
	}

	/**
	 * Only format is checked; salt is stored as given, even null.
	 */
	AbstractCipher(byte[] format, byte[] salt) {
		Preconditions.notNull(format, "format must not be null");
		this.format = format;
		this.salt = salt;
		this.iv = null;
		this.macKey = null;
		this.encKey = null;
	}

	/**
	 * The IV must be exactly IV_LENGTH bytes; salt and both keys are stored unchecked.
	 */
	AbstractCipher(byte[] salt, byte[] iv, byte[] macKey, byte[] encKey) {
		Preconditions.isTrue(iv != null && iv.length == IV_LENGTH, "IV must be %d bytes", IV_LENGTH);
		this.salt = salt;
		this.iv = iv;
		this.macKey = macKey;
		this.encKey = encKey;
		this.format = null;
	}

	abstract int getVersionNumber();
}
