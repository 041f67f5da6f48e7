/*
 * Version-3 cipher variant whose three constructors forward their arguments unchanged to
 * AbstractCipher, while getVersionNumber reports 3.
 */
package jp.selrerex.android.renew.crypto;

class CipherV3 extends AbstractCipher {
	static final int EXPECTED_VERSION = 3;

	public CipherV3(byte[] salt) throws InitException {
		super(salt);
	}

	public CipherV3(byte[] format, byte[] salt) {
		super(format, salt);
	}

	public CipherV3(byte[] salt, byte[] iv, byte[] macKey, byte[] encKey) {
		super(salt, iv, macKey, encKey);
	}

	@Override
	int getVersionNumber() {
		return EXPECTED_VERSION;
	}
}
