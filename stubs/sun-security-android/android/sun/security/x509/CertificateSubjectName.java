/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateSubjectName (library not served
 * here): one field of X509CertInfo, kept in its DER form. Own code.
 */
package android.sun.security.x509;

public class CertificateSubjectName {
    final byte[] encoded;

    public CertificateSubjectName(X500Name name) {
        this.encoded = name.encode();
    }
}
