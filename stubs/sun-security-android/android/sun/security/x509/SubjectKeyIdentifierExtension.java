/*
 * Stand-in for sun-security-android's android.sun.security.x509.SubjectKeyIdentifierExtension
 * (library not served here). Own code.
 */
package android.sun.security.x509;

public class SubjectKeyIdentifierExtension extends Extension {
    public SubjectKeyIdentifierExtension(byte[] keyId) {
        super("2.5.29.14", false, Der.octetString(keyId));
    }
}
