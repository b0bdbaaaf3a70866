/*
 * Stand-in for sun-security-android's android.sun.security.x509.PrivateKeyUsageExtension
 * (library not served here): the private key usage period. Own code.
 */
package android.sun.security.x509;

import java.util.Date;

public class PrivateKeyUsageExtension extends Extension {
    public PrivateKeyUsageExtension(Date notBefore, Date notAfter) {
        super("2.5.29.16", false, Der.sequence(
                Der.tlv(0x80, Der.generalizedTimeValue(notBefore)),
                Der.tlv(0x81, Der.generalizedTimeValue(notAfter))));
    }
}
