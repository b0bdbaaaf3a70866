/*
 * Stand-in for libadb-android's io.github.muntashirakon.adb.AbsAdbConnectionManager (library not
 * served here; its pairing needs spake2-java, not served either). Only the members the app calls:
 * setApi, pair, connect, isConnected, openStream, disconnect; the subclass supplies the key pair,
 * the certificate and the device name as in the library. Own code.
 *
 * The library speaks ADB (SPAKE2 pairing, then TLS 1.3) to adbd on the phone. This stand-in speaks
 * a plain line protocol over TCP to a stand-in phone (stubs/adb-phone), one request per socket,
 * each line's fields URL-encoded and separated by spaces; the client is known by its key id (hex
 * SHA-256 of its certificate's public key, as adbd knows a client by its public key):
 *   pairing port:  "PAIR <code> <keyId> <deviceName>"  ->  "OK" | "FAIL <reason>"
 *   connect port:  "CNXN <keyId> <deviceName>"          ->  "OK" | "FAIL <reason>", then the socket
 *                                                           stays open as the session
 *                  "OPEN <keyId> <destination>"         ->  "OK" | "FAIL <reason>", then raw bytes
 *                                                           both ways (e.g. "shell:getprop ...",
 *                                                           "exec:cat > /data/local/tmp/app.apk")
 */
package io.github.muntashirakon.adb;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public abstract class AbsAdbConnectionManager {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private volatile int api;
    private volatile String host;
    private volatile int port;
    private volatile Socket session;

    protected abstract PrivateKey getPrivateKey();

    protected abstract Certificate getCertificate();

    protected abstract String getDeviceName();

    public void setApi(int api) {
        this.api = api;
    }

    public int getApi() {
        return api;
    }

    /** Pairs with the phone's pairing service using the code it shows; false when refused. */
    public boolean pair(String host, int port, String pairingCode) throws Exception {
        try (Socket socket = open(host, port)) {
            String reply = request(socket, "PAIR", pairingCode, keyId(), getDeviceName());
            return reply.equals("OK");
        }
    }

    /** Connects to the phone's connect service; false when the phone does not know this client. */
    public synchronized boolean connect(String host, int port) throws IOException, InterruptedException {
        disconnect();
        Socket socket = open(host, port);
        String reply;
        try {
            reply = request(socket, "CNXN", keyId(), getDeviceName());
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        if (!reply.equals("OK")) {
            socket.close();
            return false;
        }
        this.host = host;
        this.port = port;
        this.session = socket;
        Thread watcher = new Thread(() -> watch(socket), "adb-session");
        watcher.setDaemon(true);
        watcher.start();
        return true;
    }

    public boolean isConnected() {
        Socket socket = session;
        return socket != null && !socket.isClosed();
    }

    public synchronized boolean disconnect() {
        Socket socket = session;
        session = null;
        if (socket == null) {
            return false;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    /** Opens a service on the connected phone, e.g. "shell:ls" or "exec:cat > /path". */
    public AdbStream openStream(String destination) throws IOException {
        if (!isConnected()) {
            throw new IOException("Not connected to any device");
        }
        Socket socket = open(host, port);
        String reply;
        try {
            reply = request(socket, "OPEN", keyId(), destination);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        if (!reply.equals("OK")) {
            socket.close();
            throw new IOException("Service " + destination + " refused: " + reply);
        }
        return new AdbStream(socket);
    }

    private void watch(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            while (in.read() != -1) {
                // the phone sends nothing on the session; EOF means it went away
            }
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static Socket open(String host, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        return socket;
    }

    private static String request(Socket socket, String command, String... fields) throws IOException {
        StringBuilder line = new StringBuilder(command);
        for (String field : fields) {
            line.append(' ').append(URLEncoder.encode(field == null ? "" : field, "UTF-8"));
        }
        line.append('\n');
        OutputStream out = socket.getOutputStream();
        out.write(line.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
        String reply = readLine(socket.getInputStream());
        if (reply == null) {
            throw new IOException("The device closed the connection");
        }
        return URLDecoder.decode(reply, "UTF-8");
    }

    /** Reads one line byte by byte, so nothing after it is consumed from the stream. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    private String keyId() throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(getCertificate().getPublicKey().getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
