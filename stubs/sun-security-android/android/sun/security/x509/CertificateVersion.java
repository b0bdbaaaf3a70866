/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateVersion (library not served
 * here): one field of X509CertInfo, kept in its DER form. Own code.
 */
package android.sun.security.x509;

public class CertificateVersion {
    final byte[] encoded;

    public CertificateVersion(int version) {
        this.encoded = Der.integer(java.math.BigInteger.valueOf(version));
    }
}
