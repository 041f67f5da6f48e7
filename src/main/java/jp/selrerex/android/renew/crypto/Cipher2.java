package jp.selrerex.android.renew.crypto;

import java.io.File;
import java.io.IOException;

import javax.crypto.SecretKey;

/**
 * Offers password-based and key-based encryption; the file-based encryptData declares no checked
 * exceptions, unlike the file-based decryptData.
 */
public interface Cipher2 {

	/**
	 * Derive a SecretKey from a password and salt.
	 */
	SecretKey keyForPassword(char[] password, byte[] salt)
			throws CryptoException;

	/**
	 * Encrypt data with the given SecretKeys.
	 */
	byte[] encryptData(byte[] byteArray, SecretKey encKey, SecretKey macKey)
			throws CryptoException;

	/**
	 * Encrypt a byte array with the given password.
	 */
	byte[] encryptData(byte[] plaintext, char[] password)
			throws CryptoException;

	/**
	 * Decrypts a byte[] with the given keys. See
	 * {@link #decryptData(byte[], char[])} for decrypting with a password.
	 *
	 * @param data the encrypted byte array
	 * @param encKey The key for decryption
	 * @param macKey The key for authentication
	 */
	byte[] decryptData(byte[] data, SecretKey encKey, SecretKey macKey)
			throws CryptoException;

	/**
	 * Decrypts a byte[] with the given password. See
	 * {@link #decryptData(byte[], SecretKey, SecretKey)} if you already have keys.
	 *
	 * @param data     the encrypted bytes
	 * @param password used to derive the keys
	 */
	byte[] decryptData(byte[] data, char[] password)
			throws CryptoException;

	/**
	 * Encrypt a file.
	 *
	 * @param pw            The password used to derive a key
	 * @param dataFileName  The input file to encrypt
	 * @param resultantFile The file location where the encrypted data should be written
	 */
	void encryptData(char[] pw, File dataFileName, File resultantFile);

	/**
	 * Decrypt data from a file to a destination file
	 *
	 * @param password           The password used in encryption
	 * @param fileToDecrypt      the encrypted {@link File} to decrypt. This is the output from
	 *                           {@link #encryptData(char[], File, File)}
	 * @param resultantLocation  The file location to store the decrypted output
	 */
	void decryptData(char[] password, File fileToDecrypt,
					 File resultantLocation)
			throws IOException, CryptoException;

	int getVersionNumber();

	/**
	 * Sets the iteration count used when deriving keys from a password; a different count yields
	 * different keys from the same password and salt.
	 */
	void setPBKDFIterations(int iterations);

	/**
	 * Encrypting and decrypting with a password only agree when both sides use the same count.
	 */
	int getPBKDFIterations();
}
