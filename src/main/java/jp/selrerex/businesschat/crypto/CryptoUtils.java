/*
 * Encrypts and decrypts message texts and file bytes with AES in CBC mode with PKCS5 padding,
 * using one fixed key. Every call builds a fresh Cipher, so no cipher state is shared between
 * calls or threads. Texts travel as unwrapped Base64 strings; files are handled as raw bytes or
 * streamed into a file.
 */
package jp.selrerex.businesschat.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chat's content cipher (AES/CBC, one key shared by every client of the chat service): message texts travel and
 * are stored as Base64 of the ciphertext, files as ciphertext bytes.
 */
public final class CryptoUtils {
    /**
     * The same bytes serve as both the key and the IV.
     */
    private static final byte[] KEY = "SpikaEnterprise!".getBytes(StandardCharsets.UTF_8);

    private CryptoUtils() {
    }

    /**
     * Creates a new cipher for the given mode, initialised with the fixed key and with those same
     * bytes as the IV.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY));
        return c;
    }

    public static String encryptJN(String text) {
        try {
            // A null text is treated as empty, so the result is never empty: padding turns zero
            // bytes into one 16-byte block, which Base64 encodes as 24 characters.
            byte[] b = cipher(Cipher.ENCRYPT_MODE).doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Encryption errors are rethrown unchecked, because the algorithm and key never vary.
            throw new IllegalStateException(e);
        }
    }

    public static String decryptJN(String text) throws GeneralSecurityException {
        // The input must be unwrapped Base64 of a whole number of 16-byte blocks; bad padding
        // surfaces as a GeneralSecurityException.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    /** Decrypts a downloaded file's bytes into the file. */
    public static void decryptIsForLoader(InputStream in, File file, Context context) throws IOException, GeneralSecurityException {
        // The cipher stream writes the final padded block when it closes, so closing it in the
        // try-with-resources completes the file. The input stream is left open for the caller.
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher(Cipher.DECRYPT_MODE))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
