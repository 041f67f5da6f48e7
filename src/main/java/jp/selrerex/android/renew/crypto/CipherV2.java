/*
 * Version-2 cipher variant whose three constructors pass their arguments unchanged to
 * AbstractCipher, with getVersionNumber reporting 2.
 */
package jp.selrerex.android.renew.crypto;

class CipherV2 extends AbstractCipher {

	static final int EXPECTED_VERSION = 2;

	CipherV2(byte[] salt) throws InitException {
		super(salt);
	}

	CipherV2(byte[] format, byte[] salt) {
		super(format, salt);
	}

	CipherV2(byte[] salt, byte[] iv, byte[] macKey, byte[] encKey) {
		super(salt, iv, macKey, encKey);
	}

	@Override
	int getVersionNumber() {
		return EXPECTED_VERSION;
	}

}
