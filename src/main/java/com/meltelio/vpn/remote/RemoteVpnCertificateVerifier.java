/*
 * Validates a certificate chain passed as encoded byte arrays and reports the result as an int
 * status. verifyCert decodes each array into an X509Certificate and checks the chain against the
 * platform's default trust store. It then checks the first, or leaf, certificate against the host
 * in sVpnHost and checks its key usage bits.
 */
package com.meltelio.vpn.remote;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.security.hostname.HostnameChecker;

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
    private static final String TAG = RemoteVpnCertificateVerifier.class.getSimpleName();
    private static final String TLS_WEB_CLIENT_AUTHENTICATION_OID = "1.3.6.1.5.5.7.3.2";
    private static final String TLS_WEB_SERVER_AUTHENTICATION_OID = "1.3.6.1.5.5.7.3.1";
    /**
     * Read by verifyHostname on every call, so it should hold the expected host before verifyCert
     * runs; being static, one value serves all callers.
     */
    static String sVpnHost;

    /**
     * Keeps input order, so index 0 of the result comes from rawCerts[0]; any unparsable entry
     * aborts with CertificateException.
     */
    private static X509Certificate[] generateCertificateChain(byte[][] rawCerts) throws CertificateException {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        X509Certificate[] certs = new X509Certificate[rawCerts.length];
        int i = 0;
        while (i < rawCerts.length) {
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(rawCerts[i]));
            certs[i] = cert;
            i++;
        }
        return certs;
    }

    private static void verifyCertificatesChain(X509Certificate[] certs) throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted CA certificates.
        trustManagerFactory.init((KeyStore) null);
        ((X509TrustManager) trustManagerFactory.getTrustManagers()[0]).checkServerTrusted(certs, "RSA");
    }

    private static void verifyHostname(X509Certificate serverCert) throws CertificateException {
        if (!new HostnameChecker().check(sVpnHost, serverCert).isValid()) {
            throw new CertificateException("Failed to verify certificate for host " + sVpnHost);
        }
    }

    private static void verifyKeyUsage(X509Certificate serverCert) throws CertificateException {
        boolean[] keyUsage = serverCert.getKeyUsage();
        // Index 0 is digitalSignature and index 2 is keyEncipherment; both must be set, and the
        // extended key usage must then list both server and client authentication.
        if (!keyUsage[0]) {
            throw new CertificateException("Certificate missing 'Digital Signature' in key usage");
        } else if (keyUsage[2]) {
            List<String> extendedKeyUsage = serverCert.getExtendedKeyUsage();
            if (!extendedKeyUsage.contains(TLS_WEB_SERVER_AUTHENTICATION_OID)) {
                throw new CertificateException("Certificate missing 'TLS Web Server Authentication' in extended key usage");
            } else if (!extendedKeyUsage.contains(TLS_WEB_CLIENT_AUTHENTICATION_OID)) {
                throw new CertificateException("Certificate missing 'TLS Web Client Authentication' in extended key usage");
            }
        } else {
            throw new CertificateException("Certificate missing 'Key Encipherment' in key usage");
        }
    }

    @DoNotStrip
    public static int verifyCert(byte[][] rawCerts) {
        try {
            // Checked first so that certificates[0] below always exists.
            if (rawCerts.length == 0) {
                throw new CertificateException("Empty certificates chain received for verification");
            }

            X509Certificate[] certificates = generateCertificateChain(rawCerts);
            verifyCertificatesChain(certificates);
            // Leaf checks run only after the chain passes, and the first failing step skips the
            // rest.
            verifyHostname(certificates[0]);
            verifyKeyUsage(certificates[0]);
            return 0;
        } catch (GeneralSecurityException ex) {
            return -1;
        }
    }
}
