/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateExtensions (library
 * not served here): the extensions of a certificate, by name, in the order set. Own code.
 */
package android.sun.security.x509;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CertificateExtensions {
    private final Map<String, Extension> extensions = new LinkedHashMap<>();

    public void set(String name, Object obj) throws IOException {
        if (!(obj instanceof Extension)) {
            throw new IOException("Not an extension: " + name);
        }
        extensions.put(name, (Extension) obj);
    }

    byte[] encode() {
        byte[][] parts = new byte[extensions.size()][];
        int i = 0;
        for (Extension extension : extensions.values()) {
            parts[i++] = extension.encode();
        }
        return Der.sequence(parts);
    }

    boolean isEmpty() {
        return extensions.isEmpty();
    }
}
