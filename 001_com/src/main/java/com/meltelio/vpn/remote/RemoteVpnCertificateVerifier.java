/*
 * Checks a server certificate chain, given as raw encoded bytes, and reports the result as an int
 * status. verifyCert parses each entry into an X509Certificate, checks the whole chain against the
 * platform's default trust store, then checks the leaf (index 0) against the shared static
 * sVpnHost and its key-usage bits. Any GeneralSecurityException, including the one verifyHostname
 * throws unchecked, becomes -1; only a chain passing every step yields 0.
 */
package com.meltelio.vpn.remote;

import com.facebook.proguard.annotations.DoNotStrip;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@DoNotStrip
public class RemoteVpnCertificateVerifier {

    private static final String TLS_WEB_CLIENT_AUTHENTICATION_OID = "1.3.6.1.5.5.7.3.2";
    private static final String TLS_WEB_SERVER_AUTHENTICATION_OID = "1.3.6.1.5.5.7.3.1";
    private static final String TAG;
    /**
     * verifyHostname checks the leaf certificate against this host; it is static and shared by
     * every call, so it needs to be set before verifyCert runs.
     */
    static String sVpnHost;

    static {
        TAG = RemoteVpnCertificateVerifier.class.getSimpleName();
    }

    public RemoteVpnCertificateVerifier() {
        super();
    }

    private static X509Certificate[] generateCertificateChain(byte[][] certsData) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        X509Certificate[] certificates = new X509Certificate[certsData.length];
        int i = 0;
        while(i < certsData.length) {
            // Each array element is one whole certificate and order is kept, so certsData[0]
            // becomes the leaf that the later checks inspect; a malformed entry throws
            // CertificateException.
            certificates[i] = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(certsData[i]));
            ++i;
        }

        return certificates;
    }

    private static void verifyCertificatesChain(X509Certificate[] certs) throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors; only the
        // first trust manager returned is consulted.
        trustManagerFactory.init(((KeyStore)null));
        ((X509TrustManager)trustManagerFactory.getTrustManagers()[0]).checkServerTrusted(certs, "RSA");
    }

    private static void verifyHostname(X509Certificate cert) {
        try {
            new com.facebook.w.a.b_2();
            // A false result becomes a CertificateException; the catch below rethrows it
            // unchecked, yet verifyCert still catches it as a GeneralSecurityException and returns
            // -1.
            if(!com.facebook.w.a.b_2.a(RemoteVpnCertificateVerifier.sVpnHost, cert).a()) {
                throw new CertificateException("Failed to verify certificate for host " + RemoteVpnCertificateVerifier.sVpnHost);
            }

            return;
        }
        catch(Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    private static void verifyKeyUsage(X509Certificate cert) throws CertificateException {
        boolean[] keyUsage = cert.getKeyUsage();
        // In the standard key-usage bit order, index 0 is digitalSignature and index 2 is
        // keyEncipherment; a certificate with no key-usage extension returns null and fails here.
        if(keyUsage == null || !keyUsage[0]) {
            throw new CertificateException("Certificate missing \'Digital Signature\' in key usage");
        }

        if(!keyUsage[2]) {
            throw new CertificateException("Certificate missing \'Key Encipherment\' in key usage");
        }

        List<String> extendedKeyUsage = cert.getExtendedKeyUsage();
        if(extendedKeyUsage == null || !extendedKeyUsage.contains("1.3.6.1.5.5.7.3.1")) {
            throw new CertificateException("Certificate missing \'TLS Web Server Authentication\' in extended key usage");
        }

        if(!extendedKeyUsage.contains("1.3.6.1.5.5.7.3.2")) {
            throw new CertificateException("Certificate missing \'TLS Web Client Authentication\' in extended key usage");
        }
    }

    @DoNotStrip public static int verifyCert(byte[][] certsData) {
        try {
            // Rejected up front because later steps read certificates[0]; a null array is not
            // caught and throws NullPointerException instead of returning -1.
            if(certsData.length == 0) {
                throw new CertificateException("Empty certificates chain received for verification");
            }

            X509Certificate[] certificates = RemoteVpnCertificateVerifier.generateCertificateChain(certsData);
            RemoteVpnCertificateVerifier.verifyCertificatesChain(certificates);
            RemoteVpnCertificateVerifier.verifyHostname(certificates[0]);
            RemoteVpnCertificateVerifier.verifyKeyUsage(certificates[0]);
        }
        catch(GeneralSecurityException e) {
            e.getMessage();
            return -1;
        }

        return 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
