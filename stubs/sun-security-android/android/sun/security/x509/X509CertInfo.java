/*
 * Stand-in for sun-security-android's android.sun.security.x509.X509CertInfo (library not served
 * here): the to-be-signed part of a certificate, filled by set(name, value) with the names
 * "version", "serialNumber", "algorithmID", "issuer", "validity", "subject", "key" and
 * "extensions". Own code.
 */
package android.sun.security.x509;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * Holds the fields set by name; encodeTbs needs serial number, issuer, validity, subject and key,
 * drops an unset version and empty extensions, and takes the signature algorithm from
 * X509CertImpl.sign rather than the algorithmID field, which sign only checks against.
 */
public class X509CertInfo {
    private CertificateVersion version;
    private CertificateSerialNumber serialNumber;
    private CertificateAlgorithmId algorithmId;
    private CertificateIssuerName issuer;
    private CertificateValidity validity;
    private CertificateSubjectName subject;
    private CertificateX509Key key;
    private CertificateExtensions extensions;

    public void set(String name, Object value) throws CertificateException, IOException {
        try {
            switch (name) {
                case "version": version = (CertificateVersion) value; break;
                case "serialNumber": serialNumber = (CertificateSerialNumber) value; break;
                case "algorithmID": algorithmId = (CertificateAlgorithmId) value; break;
                case "issuer": issuer = (CertificateIssuerName) value; break;
                case "validity": validity = (CertificateValidity) value; break;
                case "subject": subject = (CertificateSubjectName) value; break;
                case "key": key = (CertificateX509Key) value; break;
                case "extensions": extensions = (CertificateExtensions) value; break;
                default: throw new CertificateException("Unknown certificate field: " + name);
            }
        } catch (ClassCastException e) {
            throw new CertificateException("Wrong value for " + name, e);
        }
    }

    byte[] encodeTbs(AlgorithmId signatureAlgorithm) throws CertificateException {
        if (serialNumber == null || issuer == null || validity == null || subject == null || key == null) {
            throw new CertificateException("Certificate info is incomplete");
        }
        byte[] versionPart = version == null ? new byte[0] : Der.explicit(0, version.encoded);
        byte[] extensionPart = extensions == null || extensions.isEmpty()
                ? new byte[0] : Der.explicit(3, extensions.encode());
        return Der.sequence(versionPart, serialNumber.encoded, signatureAlgorithm.encode(), issuer.encoded,
                validity.encoded, subject.encoded, key.encoded, extensionPart);
    }

    AlgorithmId algorithm() {
        return algorithmId == null ? null : algorithmId.algorithm;
    }
}
