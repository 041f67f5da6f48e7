/*
 * Wraps Android Base64: decode takes default-format input, and encodeBytes emits one unwrapped
 * line.
 */
package jp.selrerex.android.ui.helper.codec;

import android.util.Base64;

/**
 * Base64の符号化・復号
 */
public final class Base64Codec {
	private Base64Codec() {
	}

	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}

	public static String encodeBytes(byte[] source) {
		return Base64.encodeToString(source, Base64.NO_WRAP);
	}
}
