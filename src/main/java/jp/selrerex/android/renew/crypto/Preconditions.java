/*
 * Argument checks that format their message with String.format only when the check fails, throwing
 * IllegalArgumentException or NullPointerException.
 */
package jp.selrerex.android.renew.crypto;

class Preconditions {

	private Preconditions() {

	}

	static void isTrue(boolean expression, String template, Object... args) {
		if (!expression) {
			throw new IllegalArgumentException(String.format(template, args));
		}
	}

	static void notNull(Object reference, String template, Object... args) {
		if (reference == null) {
			throw new NullPointerException(String.format(template, args));

		}
	}

}
