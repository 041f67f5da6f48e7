package jp.co.allatro.android.httpproxyservice.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

/**
 * Certificate chains cross the proxy service's binder as one byte array: the DER certificates one after another.
 */
public class CertChainCodec {

    public static X509Certificate[] unpackChain(byte[] certs) {
        if (certs == null) {
            return new X509Certificate[0];
        }
        try {
            Collection<? extends java.security.cert.Certificate> c = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(certs));
            return c.toArray(new X509Certificate[0]);
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
