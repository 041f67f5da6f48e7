/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lower-case hex.
 */
package jp.selrerex.android.ui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ハッシュ値の計算
 */
public final class HashUtils {
	private HashUtils() {
	}

	/**
	 * MD5ダイジェストを16進文字列で返す（nullはnull）
	 */
	public static String getMD5DigestAsString(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Fixing UTF-8 makes the same text hash alike whatever the device's default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a signed byte such as -1 into 255, printed "ff", and %02x pads 10
				// to "0a". The 16-byte digest therefore always gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
