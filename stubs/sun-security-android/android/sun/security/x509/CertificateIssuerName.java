/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateIssuerName (library not served
 * here): one field of X509CertInfo, kept in its DER form. Own code.
 */
package android.sun.security.x509;

public class CertificateIssuerName {
    final byte[] encoded;

    public CertificateIssuerName(X500Name name) {
        this.encoded = name.encode();
    }
}
