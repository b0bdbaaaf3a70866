/*
 * Stand-in for sun-security-android's android.sun.security.x509.X509CertImpl (library not served
 * here): sign(key, algorithm) encodes the X509CertInfo, signs it with java.security.Signature and
 * hands the DER to the platform's X.509 CertificateFactory; the certificate then answers for the
 * one the platform built. Own code.
 */
package android.sun.security.x509;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Signs the encoded info and keeps the platform's parsed X509Certificate, to which the getters
 * delegate; unlike the real class, it extends only Certificate, so callers needing an
 * X509Certificate use toX509Certificate.
 */
public class X509CertImpl extends Certificate {
    private final X509CertInfo info;
    private X509Certificate signed;

    public X509CertImpl(X509CertInfo certInfo) {
        super("X.509");
        this.info = certInfo;
    }

    public void sign(PrivateKey key, String algorithm) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, SignatureException {
        AlgorithmId algorithmId = AlgorithmId.get(algorithm);
        AlgorithmId declared = info.algorithm();
        if (declared != null && !declared.getName().equals(algorithmId.getName())) {
            throw new CertificateException("Certificate info names " + declared.getName() + ", signing with " + algorithm);
        }
        byte[] tbs = info.encodeTbs(algorithmId);
        Signature signer = Signature.getInstance(algorithmId.getName());
        signer.initSign(key);
        signer.update(tbs);
        byte[] der = Der.sequence(tbs, algorithmId.encode(), Der.bitString(signer.sign()));
        signed = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Every getter and both verify methods throw IllegalStateException until sign has succeeded.
     */
    private X509Certificate signedCertificate() {
        if (signed == null) {
            throw new IllegalStateException("Certificate not signed yet");
        }
        return signed;
    }

    /** The platform's form of this certificate (for TLS key managers and the like). */
    public X509Certificate toX509Certificate() {
        return signedCertificate();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        return signedCertificate().getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException {
        signedCertificate().verify(key);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        signedCertificate().verify(key, sigProvider);
    }

    @Override
    public PublicKey getPublicKey() {
        return signedCertificate().getPublicKey();
    }

    @Override
    public String toString() {
        return signed == null ? "X509CertImpl (unsigned)" : signed.toString();
    }
}
