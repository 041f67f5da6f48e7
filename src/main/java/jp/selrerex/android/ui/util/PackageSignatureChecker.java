/*
 * Fetches an installed package's signatures through the PackageManager passed in and hashes the
 * first certificate's bytes with SHA-1. It formats the digest as colon-separated upper-case hex.
 * An unknown package, an empty signature list or a missing SHA-1 digest all yield null rather than
 * an exception.
 */
package jp.selrerex.android.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads the signing certificate fingerprint of an installed package.
 */
public class PackageSignatureChecker {
    private final PackageManager pm;

    public PackageSignatureChecker(PackageManager pm) {
        this.pm = pm;
    }

    /** SHA-1 of the first signing certificate as upper-case hex pairs joined by ':', or null. */
    public String getPackageSignatureFingerprintSHA1(String packageName) {
        try {
            // Asking with GET_SIGNATURES fills the signatures array. Only element 0 is hashed
            // below, so any further signers are ignored.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The separator goes before every pair except the first, so there is no leading or
                // trailing colon.
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // For example, the bytes 0x0a and 0xff become "0A:FF". A 20-byte SHA-1 digest
                // gives 40 hex digits plus 19 colons, or 59 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
