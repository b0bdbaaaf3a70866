/*
 * Stand-in for sun-security-android's android.sun.security.x509.AlgorithmId (library not served
 * here): only get(name), for the RSA signature algorithms. Own code.
 */
package android.sun.security.x509;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Maps a signature name, case ignored, to a name and OID; this stub knows only three SHA-2 RSA
 * names, unlike the real class.
 */
public class AlgorithmId {
    private final String name;
    private final String oid;

    private AlgorithmId(String name, String oid) {
        this.name = name;
        this.oid = oid;
    }

    public static AlgorithmId get(String algorithm) throws NoSuchAlgorithmException {
        switch (algorithm.toUpperCase(Locale.ROOT)) {
            case "SHA256WITHRSA":
                return new AlgorithmId("SHA256withRSA", "1.2.840.113549.1.1.11");
            case "SHA384WITHRSA":
                return new AlgorithmId("SHA384withRSA", "1.2.840.113549.1.1.12");
            case "SHA512WITHRSA":
                return new AlgorithmId("SHA512withRSA", "1.2.840.113549.1.1.13");
            default:
                throw new NoSuchAlgorithmException("Unsupported signature algorithm: " + algorithm);
        }
    }

    public String getName() {
        return name;
    }

    byte[] encode() {
        return Der.sequence(Der.oid(oid), Der.nullValue());
    }
}
