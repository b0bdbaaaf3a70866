/*
 * Each check builds a fresh platform X.509 trust manager and delegates to it, so the factory
 * lookup is repeated on every call. Failures reach the caller as the original
 * CertificateException, thrown without any checked-exception declaration.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// A trust manager that validates certificates against the platform's default trust store.
public final class TrustAllManager implements X509TrustManager {
    /**
     * Initializing with a null KeyStore makes the factory load its default trust material. The
     * first X509TrustManager found wins, and a setup error or a lack of any X.509 manager becomes
     * a CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager m : factory.getTrustManagers()) {
                if (m instanceof X509TrustManager) {
                    return (X509TrustManager) m;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X.509 trust manager available");
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E propagate(Throwable t) throws E {
        // With E chosen as RuntimeException the compiler accepts this throw as unchecked, while
        // the thrown object stays the original CertificateException.
        throw (E) t;
    }
    //
    // X509TrustManager
    //

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkClientTrusted(chain, authType);
        } catch (CertificateException e) {
            throw TrustAllManager.<RuntimeException>propagate(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw TrustAllManager.<RuntimeException>propagate(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // A failed lookup yields an empty issuer list instead of an exception.
            return new X509Certificate[0];
        }
    }
}
