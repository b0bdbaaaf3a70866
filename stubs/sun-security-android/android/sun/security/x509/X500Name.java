/*
 * Stand-in for sun-security-android's android.sun.security.x509.X500Name (library not served
 * here): a distinguished name such as "CN=ADB Client App, O=...". Own code.
 */
package android.sun.security.x509;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Splits the name on every comma into single-valued RDNs; unlike the real class, it has no
 * quoting, escapes or '+', and knows only CN, C, L, ST, O and OU.
 */
public class X500Name {
    private final String name;
    private final byte[] encoded;

    public X500Name(String dname) throws IOException {
        this.name = dname;
        ByteArrayOutputStream rdns = new ByteArrayOutputStream();
        for (String part : dname.split(",")) {
            String trimmed = part.trim();
            int equals = trimmed.indexOf('=');
            if (equals <= 0) {
                throw new IOException("Bad distinguished name: " + dname);
            }
            String key = trimmed.substring(0, equals).trim().toUpperCase(Locale.ROOT);
            String value = trimmed.substring(equals + 1).trim();
            String oid;
            int tag = Der.UTF8_STRING;
            switch (key) {
                case "CN": oid = "2.5.4.3"; break;
                case "C": oid = "2.5.4.6"; tag = Der.PRINTABLE_STRING; break;
                case "L": oid = "2.5.4.7"; break;
                case "ST": oid = "2.5.4.8"; break;
                case "O": oid = "2.5.4.10"; break;
                case "OU": oid = "2.5.4.11"; break;
                default: throw new IOException("Unsupported name attribute: " + key);
            }
            byte[] rdn = Der.tlv(Der.SET, Der.sequence(Der.oid(oid), Der.string(tag, value)));
            rdns.write(rdn, 0, rdn.length);
        }
        this.encoded = Der.tlv(Der.SEQUENCE, rdns.toByteArray());
    }

    byte[] encode() {
        return encoded;
    }

    @Override
    public String toString() {
        return name;
    }
}
