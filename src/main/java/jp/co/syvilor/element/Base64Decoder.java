/*
 * Wraps Android's Base64.decode with DEFAULT flags; malformed input makes that call throw
 * IllegalArgumentException.
 */
package jp.co.syvilor.element;

import android.util.Base64;

/**
 * Base64 text to bytes.
 */
public final class Base64Decoder {
  private Base64Decoder() {
  }

  public static byte[] decode(String s) {
    return Base64.decode(s, Base64.DEFAULT);
  }
}
