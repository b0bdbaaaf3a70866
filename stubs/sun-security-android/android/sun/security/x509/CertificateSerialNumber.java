/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateSerialNumber (library not served
 * here): one field of X509CertInfo, kept in its DER form. Own code.
 */
package android.sun.security.x509;

public class CertificateSerialNumber {
    final byte[] encoded;

    public CertificateSerialNumber(int serial) {
        this.encoded = Der.integer(java.math.BigInteger.valueOf(serial));
    }
}
