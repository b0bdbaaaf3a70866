/*
 * Stand-in for sun-security-android's android.sun.security.x509.CertificateAlgorithmId (library not served
 * here): the signature algorithm field of X509CertInfo. Own code.
 */
package android.sun.security.x509;

public class CertificateAlgorithmId {
    final AlgorithmId algorithm;

    public CertificateAlgorithmId(AlgorithmId algId) {
        this.algorithm = algId;
    }
}
