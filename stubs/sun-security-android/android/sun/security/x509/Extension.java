/*
 * Stand-in for sun-security-android's android.sun.security.x509.Extension (library not served
 * here): an X.509 v3 extension (id, critical flag, DER value). Own code.
 */
package android.sun.security.x509;

public class Extension {
    private final String oid;
    private final boolean critical;
    private final byte[] value;

    Extension(String oid, boolean critical, byte[] value) {
        this.oid = oid;
        this.critical = critical;
        this.value = value;
    }

    byte[] encode() {
        if (critical) {
            return Der.sequence(Der.oid(oid), new byte[] {0x01, 0x01, (byte) 0xff}, Der.octetString(value));
        }
        return Der.sequence(Der.oid(oid), Der.octetString(value));
    }
}
