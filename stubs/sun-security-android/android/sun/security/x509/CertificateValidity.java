/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateValidity (library not
 * served here): notBefore and notAfter of X509CertInfo. Own code.
 */
package android.sun.security.x509;

import java.util.Date;

public class CertificateValidity {
    final byte[] encoded;

    public CertificateValidity(Date notBefore, Date notAfter) {
        this.encoded = Der.sequence(Der.time(notBefore), Der.time(notAfter));
    }
}
