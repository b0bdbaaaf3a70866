package app.tls;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509ExtendedKeyManager;

// A key manager for X.509 based credentials.
//
// Overrides the default key manager that searches a key store to select
// a key for authentication: it always offers the single RSA credentials it was given.
public final class SingleKeyManager extends X509ExtendedKeyManager {
    public final KeyStore.PrivateKeyEntry credentials;

    //
    // Construction
    //

    public SingleKeyManager(KeyStore.PrivateKeyEntry credentials) {
        this.credentials = credentials;
    }

    //
    // X509ExtendedKeyManager
    //

    @Override
    public final String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        // Credentials are offered only if the peer accepts an RSA key type. A null keyTypes array
        // throws NullPointerException.
        for(String t : keyTypes) {
            if (t.equals("RSA")) {
                return "key";
            }
        }
        return null;
    }

    @Override
    public final String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        // Always null, so this manager never supplies server-side credentials.
        return null;
    }

    @Override
    public final X509Certificate[] getCertificateChain(String alias) {
        // "key" is the only alias chooseClientAlias hands out. Any other alias yields null.
        if ("key".equals(alias)) {
            // The chain holds only the leaf certificate, and the cast fails if the credentials do
            // not hold an X.509 certificate.
            return new X509Certificate[] { (X509Certificate)credentials.getCertificate() };
        }
        return null;
    }

    @Override
    public final String[] getClientAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public final PrivateKey getPrivateKey(String alias) {
        if ("key".equals(alias)) {
            return credentials.getPrivateKey();
        }
        return null;
    }

    @Override
    public final String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}
