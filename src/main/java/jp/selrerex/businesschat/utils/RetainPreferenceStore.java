/*
 * Wraps one private SharedPreferences file. Booleans are stored under their plain key, while
 * strings are encrypted with CryptoUtils and stored under the MD5 hex of their key, so every
 * string lookup hashes the same way. Missing or undecryptable strings read back as "".
 * clearUserInfos deletes everything except four kept entries.
 */
package jp.selrerex.businesschat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import jp.selrerex.businesschat.crypto.CryptoUtils;

public class RetainPreferenceStore {
  private SharedPreferences retainSharedPreferences;

  public RetainPreferenceStore(Context context) {
    retainSharedPreferences = context.getSharedPreferences("retain_sharedpreferences", Context.MODE_PRIVATE);
  }

  public boolean getCustomBoolean(String key) {
    return retainSharedPreferences.getBoolean(key, false);
  }

  public SharedPreferences instance() {
    return retainSharedPreferences;
  }

  public void setCustomBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = retainSharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  private String getEncryptedString(String key, SharedPreferences preferences) {
    // A missing entry defaults to "" and returns before any decryption is tried.
    String value = preferences.getString(md5(key), "");

    if (TextUtils.isEmpty(value)) {
      return "";
    }

    try {
      value = CryptoUtils.decryptJN(value);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }

    return value;
  }

  private static String md5(final String s) {
    try {
      // Create MD5 Hash
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes(), 0, s.length());
      // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so the hex can
      // be shorter than 32 characters.
      return new BigInteger(1, digest.digest()).toString(16);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    // If MD5 is unavailable, every key hashes to "", so all encrypted strings share one entry.
    return "";
  }

  private void removeEncryptedPreference(String key, SharedPreferences preferences) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(md5(key));
    editor.apply();
  }

  private void setEncryptedString(String key, String value, SharedPreferences preferences) {
    // A null or empty value deletes the entry instead of storing it, so a later read still yields
    // "".
    if (value == null || value.length() == 0) {
      removeEncryptedPreference(key, preferences);
      return;
    }

    SharedPreferences.Editor editor = preferences.edit();
    try {
      value = CryptoUtils.encryptJN(value);
    } catch (Exception e) {
      // If encryption fails, nothing is written and any earlier value stays.
      e.printStackTrace();
      return;
    }
    editor.putString(md5(key), value);
    editor.apply();
  }

  /**
   * Get decrypted value from the retain preferences.
   */
  public String getEncryptedString(String key) {
    return getEncryptedString(key, retainSharedPreferences);
  }

  /**
   * Set encrypted value in the retain preferences.
   */
  public void setEncryptedString(String key, String value) {
    setEncryptedString(key, value, retainSharedPreferences);
  }

  /**
   * clear user logged in info
   */
  public void clearUserInfos() {
    SharedPreferences.Editor edit = retainSharedPreferences.edit();
    // Iterates over getAll() while queueing removals on one editor. The three plain flags are
    // skipped, and webrtc_host is skipped in its hashed form, matching how encrypted strings are
    // keyed.
    for (Map.Entry<String, ?> entry : retainSharedPreferences.getAll().entrySet()) {
      // do not remove these keys
      if ((entry.getKey().equals("is_call_anytime_disable")) || (entry.getKey().equals(md5("webrtc_host")))
          || entry.getKey().equals("is_video_call_disable") || entry.getKey().equals("is_phone_call_disable"))
        continue;

      // remove keys
      edit.remove(entry.getKey());
      edit.apply();
    }
  }
}
