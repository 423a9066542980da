/*
 * Validates a server certificate chain passed as encoded byte blobs, returning 0 on success and -1
 * on failure. verifyCert parses each blob into an X.509 certificate and checks the chain against
 * the platform's default trust store. It then checks the first certificate's hostname against the
 * static verifyHost, followed by its key usage and extended key usage. verifyHost is shared static
 * state and must be set before verifyCert runs. Checked security exceptions are logged and turned
 * into -1 rather than thrown.
 */
package com.meltelio.spaceship.datacontrol;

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

import com.facebook.debug.log.LogLevelGate;
import com.facebook.tls.hostname.CertificateHostVerifier;

public class RemoteVpnCertificateVerifier {

    private final static String TAG = RemoteVpnCertificateVerifier.class.getSimpleName();

    /**
     * The hostname the leaf certificate must match; it is read at verification time.
     */
    static String verifyHost;

    private static X509Certificate[] parseCertificates(byte[][] blobs)
            throws CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // The output keeps input order, so index 0 is the certificate from the first blob.
        X509Certificate[] certificates = new X509Certificate[blobs.length];
        for (int i = 0; i < blobs.length; i++) {
            certificates[i] =
                    (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream
                            (blobs[i]));
        }
        return certificates;
    }

    private static void checkChainTrust(X509Certificate[] certificates)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore selects the platform's default trusted CAs.
        trustManagerFactory.init((KeyStore)null);

        X509TrustManager trustManager = ((X509TrustManager) trustManagerFactory
                .getTrustManagers()[0]);

        // checkServerTrusted() only verifies that the certificate chain is signed by a trusted
        // authority; the hostname and key usage are checked separately.
        trustManager.checkServerTrusted(certificates, "RSA");
    }

    private static void checkHostname(X509Certificate certificate)
            throws CertificateException {
        CertificateHostVerifier hostnameVerifier = new CertificateHostVerifier();
        if (!hostnameVerifier.verify(verifyHost, certificate).isVerified()) {
            throw new CertificateException("Failed to verify certificate for host " + verifyHost);
        }
    }

    private static void checkKeyUsage(X509Certificate certificate)
            throws CertificateException {
        // getKeyUsage returns null when the extension is absent; in X.509 bit order, index 0 is
        // digitalSignature and index 2 is keyEncipherment.
        boolean[] keyUsage = certificate.getKeyUsage();
        if (keyUsage == null || !keyUsage[0]) {
            throw new CertificateException(
                    "Certificate missing 'Digital Signature' in key usage");
        }
        if (!keyUsage[2]) {
            throw new CertificateException(
                    "Certificate missing 'Key Encipherment' in key usage");
        }

        // getExtendedKeyUsage returns null when the extension is absent, which fails the first
        // check before contains is reached, so the second check needs no null guard.
        List<String> extendedKeyUsage = certificate.getExtendedKeyUsage();
        if (extendedKeyUsage == null || !extendedKeyUsage.contains("1.3.6.1.5.5.7.3.1")) {  // TLS Web Server Authentication
            throw new CertificateException(
                    "Certificate missing 'TLS Web Server Authentication' in extended key usage");
        }
        if (!extendedKeyUsage.contains("1.3.6.1.5.5.7.3.2")) {  // TLS Web Client Authentication
            throw new CertificateException(
                    "Certificate missing 'TLS Web Client Authentication' in extended key usage");
        }
    }

    public static int verifyCert(byte[][] certificateBlobs) {
        try {
            // An empty chain is raised as a CertificateException so it takes the same
            // log-and-return path as other failures.
            if (certificateBlobs.length == 0) {
                throw new CertificateException(
                        "Empty certificates chain received for verification");
            }
            X509Certificate[] certificates = parseCertificates(certificateBlobs);
            checkChainTrust(certificates);
            // Only the leaf, the first certificate, is checked for hostname and key usage; the
            // chain trust check covers the others.
            checkHostname(certificates[0]);
            checkKeyUsage(certificates[0]);
            return 0;
        } catch (GeneralSecurityException e) {
          LogLevelGate.log(TAG, e, "Error in verifying certificate: %s", e.getMessage());
          // Failures are reported only by this return code, with the exception logged under TAG.
          return -1;
        }
    }
}
