package com.amazon.wholesale.berrio.app.security;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.net.http.SslCertificate;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Class for custom SSL certificate validation.
 */
public class SslCertificateValidator {
    /**
     * Validation succeeds only when the platform trust manager accepts the chain and returns the
     * pinned certificate in it; every listed failure returns false.
     */
    private static final String TAG = SslCertificateValidator.class.getSimpleName();

    /**
     * Validate a certificate against a known trusted certificate before allowing the WebView to continue loading the URL.
     *
     * @param urlHost               the hostname (including port) that is being accessed
     * @param sslCertificate        the SSL certificate at this hostname
     * @param trustedX509Certificate certificate that we trust for this hostname
     * @return true if the certificate is valid
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isValidCertificate(String urlHost, SslCertificate sslCertificate,
            X509Certificate trustedX509Certificate) {
        try {
            // Reads a private field by reflection. If the field is missing, NoSuchFieldException
            // is caught below and the method returns false. A null sslCertificate throws
            // NullPointerException, which is not in the catch list.
            X509Certificate actualX509Certificate = getX509Certificate(sslCertificate);
            // Get a special X509TrustManagerExtensions for API 17+
            X509TrustManagerExtensions trustManager = new X509TrustManagerExtensions(getX509TrustManager());

            // Chain order is leaf first, then the pinned certificate as its issuer, so the pinned
            // certificate is checked as part of the path.
            X509Certificate[] trusted = new X509Certificate[2];
            trusted[0] = actualX509Certificate;
            trusted[1] = trustedX509Certificate;

            // The "RSA" auth type and urlHost are passed to the platform, which also checks the
            // hostname for this chain.
            List<X509Certificate> validCerts = trustManager.checkServerTrusted(trusted, "RSA", urlHost);
            // The platform returning a chain is not enough. The pinned certificate must be in it,
            // and a null result counts as failure.
            return validCerts != null && validCerts.contains(trustedX509Certificate);
        } catch (CertificateException
                | KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchFieldException
                | IllegalAccessException
                | IllegalStateException e) {
            // IllegalStateException covers getX509TrustManager finding no X509 trust manager.
            Log.e(TAG, "Error attempting to validate certificate", e);
        }
        return false;
    }

    /**
     * Read {@link X509Certificate} from a resource file.
     *
     * @param res   an instance of {@link Resources} to load the resource
     * @param resId the resource ID
     * @return a new{@link X509Certificate} object
     * @throws CertificateException if the identified resource could not be parsed
     * @throws IOException          if unable to read the identified resource
     */
    public static X509Certificate getX509Certificate(Resources
             res, int resId) throws CertificateException, IOException {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        // The stream is closed in the finally block even when parsing throws.
        InputStream in = res.openRawResource(resId);
        try {
            return (X509Certificate) certFactory.generateCertificate(in);
        } finally {
            in.close();
        }
    }

    /**
     * Find a {@link X509TrustManager} from the default trusted {@link java.security.KeyStore}.
     */
    private static X509TrustManager getX509TrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        // The trust manager factory uses the "PKIX" algorithm rather than the platform default
        // name.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        // select the trusted KeyStore by argument; null specifies the "default" keystore
        tmf.init((KeyStore) null);
        TrustManager[] tms = tmf.getTrustManagers();
        // Only the first trust manager is considered. Any others the factory returns are ignored.
        if (tms != null && tms.length > 0 && tms[0] instanceof X509TrustManager) {
            return (X509TrustManager) tms[0];
        }
        throw new IllegalStateException("No X509 Trust Managers");
    }

    /**
     * Get the hidden {@code mX509Certificate} field from an {@link SslCertificate}.  This field
     * holds a reference to the full sslCertificate that was sent to the WebView.
     */
    private static X509Certificate getX509Certificate(SslCertificate sslCertificate)
            throws NoSuchFieldException, IllegalAccessException {
        Class<?> sslCertClass = sslCertificate.getClass();
        // Field lookup is on the runtime class only, and getDeclaredField does not search
        // superclasses.
        Field mX509Certificate = sslCertClass.getDeclaredField("mX509Certificate");
        mX509Certificate.setAccessible(true);
        return (X509Certificate) mX509Certificate.get(sslCertificate);
    }
}
