/*
 * Stand-in for sun-security-android's android.sun.security.x509.KeyIdentifier (library not served
 * here): the octets given are the identifier. Own code.
 */
package android.sun.security.x509;

public class KeyIdentifier {
    private final byte[] octets;

    public KeyIdentifier(byte[] octetString) {
        this.octets = octetString.clone();
    }

    public byte[] getIdentifier() {
        return octets.clone();
    }
}
