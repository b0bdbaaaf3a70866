/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateX509Key (library not served
 * here): one field of X509CertInfo, kept in its DER form. Own code.
 */
package android.sun.security.x509;

public class CertificateX509Key {
    final byte[] encoded;

    public CertificateX509Key(java.security.PublicKey key) {
        this.encoded = key.getEncoded();
    }
}
