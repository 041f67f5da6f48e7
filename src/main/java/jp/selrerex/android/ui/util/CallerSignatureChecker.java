/*
 * Decides whether a Binder caller may be served by looking up the packages behind its uid and
 * comparing each package's signing-certificate SHA-1 fingerprint against an allow-list given at
 * construction. The fingerprint comes from the package's single signature, parsed as an X.509
 * certificate, digested and formatted as uppercase colon-separated hex, so allow-list entries must
 * use that exact form.
 */
package jp.selrerex.android.ui.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Binder;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CallerSignatureChecker {
    private static String TAG = "f";
    PackageManager pm = null;
    Set<String> fingerprintSet = null;

    public CallerSignatureChecker(PackageManager pm, String[] listOfAllowedFingerPrint) {
        this.pm = pm;
        this.fingerprintSet = new HashSet<String>();
        if (listOfAllowedFingerPrint != null) {
            this.fingerprintSet.addAll(Arrays.asList(listOfAllowedFingerPrint));
        }
    }

    /**
     * Formats each byte as two uppercase hex digits joined by colons, so {0x0A, (byte)0xFF} gives
     * "0A:FF". Integer.toHexString sign-extends negative bytes, so -1 yields "ffffffff" and only
     * the last two digits are kept; a single digit such as "a" is zero-padded.
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder hex = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) {
                h = "0" + h;
            }
            if (l > 2) {
                h = h.substring(l - 2, l);
            }
            hex.append(h.toUpperCase());
            if (i < (arr.length - 1)) {
                hex.append(':');
            }
        }
        return hex.toString();
    }

    private boolean checkPackage(String packagename) {
        Log.v(TAG, "checkPackage:" + packagename);
        String fingerprint = getPackageSignatureFingerprintSHA1(packagename);
        Log.v(TAG, "checkPackage:fingerprint:" + fingerprint);
        boolean result = fingerprintSet.contains(fingerprint);
        Log.v(TAG, "checkPackage:" + result);
        return result;
    }

    private String getPackageSignatureFingerprintSHA1(String packagename) {
        try {
            PackageInfo pack = null;
            pack = pm.getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
            Signature[] signatures = pack.signatures;
            // A package with no signature or with several signatures gets a null fingerprint.
            if (signatures.length != 1) {
                return null;
            }
            byte[] signatureBytes = signatures[0].toByteArray();
            InputStream is = new ByteArrayInputStream(signatureBytes);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(is);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // Hashes the certificate's encoded bytes; each checked exception below is printed and
            // turns into a null result.
            byte[] encoded = md.digest(c.getEncoded());
            String fingerprint = byte2HexFormatted(encoded);
            return fingerprint;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binder.getCallingUid gives the sender's uid only while an incoming Binder transaction is
     * being handled; elsewhere it returns this process's own uid.
     */
    public boolean checkBinderCaller() {
        return checkBinderCaller(Binder.getCallingUid());
    }

    public boolean checkBinderCaller(int callingUid) {
        String[] packages = pm.getPackagesForUid(callingUid);
        // an unknown uid has no packages
        if (packages == null) {
            Log.v(TAG, "checkBinderCaller:false");
            return false;
        }
        // Several packages can share one uid; the caller passes as soon as any one of them has an
        // allowed fingerprint.
        for (String callerPackage : packages) {
            Log.v(TAG, "callerPackage:" + callerPackage);
            if (checkPackage(callerPackage)) {
                Log.v(TAG, "checkBinderCaller:true");
                return true;
            }
        }
        Log.v(TAG, "checkBinderCaller:false");
        return false;
    }
}
