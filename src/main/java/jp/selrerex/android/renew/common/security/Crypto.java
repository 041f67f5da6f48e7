/*
 * Output of the byte encryptJN is the 12-byte IV, then the ciphertext with its 16-byte tag, and
 * decryptJN expects exactly that layout. The Bitmap variant PNG-encodes first and returns Base64
 * text, so its result must be Base64-decoded before decryptJN. One key serves every call and is
 * created on first use.
 */
package jp.selrerex.android.renew.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * 端末内に保存するデータの暗号化（AES/GCM、鍵はアプリ専用の設定に生成して保持）
 */
public final class Crypto {
    private static final String PREFS = "local_crypto";
    private static final String KEY = "key";
    /**
     * Also fixes where the ciphertext starts in the stored layout, so encryption and decryption
     * must agree on it.
     */
    private static final int IV_LENGTH = 12;

    private Crypto() {
    }

    public static byte[] encryptJN(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on every call is needed because reusing an IV with the same GCM key
        // breaks the cipher's secrecy.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] body = cipher.doFinal(data);
        // copyOf pads the IV to full length with zeros that the next copy overwrites. For 5 bytes
        // of data the result is 12 + 5 + 16 = 33 bytes.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public static String encryptJN(android.graphics.Bitmap bmp) throws GeneralSecurityException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so decrypting and decoding gives back the same pixels.
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(encryptJN(png.toByteArray()), Base64.NO_WRAP);
    }

    public static byte[] decryptJN(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag length must match encryption. doFinal throws AEADBadTagException when the data,
        // IV or key differs, and an array shorter than 12 bytes fails before that.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Synchronized so two first calls cannot each make a key, with one overwriting the other after
     * data was sealed with it. commit writes before the key is returned. If the stored key is
     * lost, all earlier output can no longer be decrypted.
     */
    private static synchronized SecretKeySpec key() {
        SharedPreferences prefs = SelrerexApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored == null) {
            byte[] k = new byte[32];
            new SecureRandom().nextBytes(k);
            stored = Base64.encodeToString(k, Base64.NO_WRAP);
            prefs.edit().putString(KEY, stored).commit();
        }
        return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
