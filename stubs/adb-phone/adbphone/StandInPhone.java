/*
 * Stand-in for a customer's phone with wireless debugging on (a device, not a library): the other
 * end of the libadb-android stand-in's wire (see io.github.muntashirakon.adb.AbsAdbConnectionManager).
 * It listens on loopback, shows a pairing code and accepts it once, then knows the paired client by
 * its key id; it answers the shell commands the app sends (getprop, pm, cmd package, am, appops,
 * dumpsys deviceidle), keeps what was pushed (exec:cat > path) and what was installed, and logs
 * every command. Over USB (serveUsb) it is the other end of the AdbLib stand-in's framed wire (see
 * com.cgutman.adblib.AdbConnection): it allows the app's key and answers the same services. Own code.
 */
package adbphone;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two loopback listeners on free ports, opened by start, hand each accepted socket to its own
 * daemon worker, which reads one URL-encoded request line and writes one URL-encoded reply, so the
 * port getters need start to have run first. PAIR spends the shown code and records the key id;
 * CNXN from a paired key keeps its socket in sessions until close; OPEN from a paired key runs one
 * service, then the socket closes. serveUsb reads the same requests as frames on one thread and
 * admits any key that sends CNXN. Both paths reach shell, which fills installed and granted from
 * pushed files; the getters return copies.
 */
public class StandInPhone implements Closeable {
    private final String model;
    private final String brand;
    private final String device;
    private final String appPackage;
    private String pairingCode;
    private final Set<String> usbAllowedKeys = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Set<String> pairedKeys = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> installed = Collections.synchronizedSet(new LinkedHashSet<>());
    private final Map<String, Set<String>> granted = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private final List<Socket> sessions = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket pairingServer;
    private ServerSocket connectServer;

    /**
     * @param appPackage the package an APK pushed to this phone installs as
     */
    public StandInPhone(String model, String brand, String device, String pairingCode, String appPackage) {
        this.model = model;
        this.brand = brand;
        this.device = device;
        this.pairingCode = pairingCode;
        this.appPackage = appPackage;
    }

    public synchronized StandInPhone start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pairingServer = new ServerSocket(0, 50, loopback);
        connectServer = new ServerSocket(0, 50, loopback);
        serve(pairingServer, "pairing");
        serve(connectServer, "connect");
        return this;
    }

    public String getHost() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public int getPairingPort() {
        return pairingServer.getLocalPort();
    }

    public int getConnectPort() {
        return connectServer.getLocalPort();
    }

    /** The code the phone shows now; null once it has been used. */
    public synchronized String getPairingCode() {
        return pairingCode;
    }

    /** Shows a new pairing code, as tapping "Pair device with pairing code" again does. */
    public synchronized void showPairingCode(String code) {
        pairingCode = code;
    }

    public Set<String> getPairedKeys() {
        return new LinkedHashSet<>(pairedKeys);
    }

    public Map<String, byte[]> getFiles() {
        return new LinkedHashMap<>(files);
    }

    public Set<String> getInstalledPackages() {
        return new LinkedHashSet<>(installed);
    }

    public Set<String> getGrants(String pkg) {
        Set<String> set = granted.get(pkg);
        return set == null ? Collections.emptySet() : new LinkedHashSet<>(set);
    }

    public Set<String> getUsbAllowedKeys() {
        return new LinkedHashSet<>(usbAllowedKeys);
    }

    public List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    public void install(String pkg) {
        installed.add(pkg);
    }

    /** Turns wireless debugging off: ends every session and stops listening. */
    @Override
    public synchronized void close() throws IOException {
        synchronized (sessions) {
            for (Socket socket : sessions) {
                socket.close();
            }
            sessions.clear();
        }
        if (pairingServer != null) {
            pairingServer.close();
        }
        if (connectServer != null) {
            connectServer.close();
        }
    }

    /**
     * Serves the USB side: frames from the host arrive on fromHost, answers go to toHost (a USB
     * cable's two bulk endpoints). Runs until fromHost ends.
     */
    public void serveUsb(InputStream fromHost, OutputStream toHost) {
        Thread thread = new Thread(() -> {
            boolean allowed = false;
            try {
                while (true) {
                    int type = fromHost.read();
                    if (type == -1) {
                        return;
                    }
                    byte[] payload = readFrameBody(fromHost);
                    if (type != 'C') {
                        continue;
                    }
                    String line = new String(payload, StandardCharsets.UTF_8);
                    if (line.startsWith("CNXN ")) {
                        usbAllowedKeys.add(line.substring(5));
                        allowed = true;
                        writeFrame(toHost, 'C', "OK".getBytes(StandardCharsets.UTF_8));
                    } else if (line.startsWith("OPEN ") && allowed) {
                        String destination = line.substring(5);
                        commands.add(destination);
                        writeFrame(toHost, 'C', "OK".getBytes(StandardCharsets.UTF_8));
                        if (destination.startsWith("exec:cat > ")) {
                            ByteArrayOutputStream data = new ByteArrayOutputStream();
                            int frameType;
                            while ((frameType = fromHost.read()) == 'D') {
                                byte[] chunk = readFrameBody(fromHost);
                                data.write(chunk, 0, chunk.length);
                            }
                            if (frameType == -1) {
                                return;
                            }
                            readFrameBody(fromHost);
                            files.put(destination.substring("exec:cat > ".length()).trim(), data.toByteArray());
                        } else if (destination.startsWith("shell:")) {
                            writeFrame(toHost, 'D', shell(destination.substring("shell:".length()).trim())
                                    .getBytes(StandardCharsets.UTF_8));
                        }
                        writeFrame(toHost, 'E', new byte[0]);
                    } else {
                        writeFrame(toHost, 'C', "FAIL unauthorized".getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException ignored) {
            }
        }, "phone-usb");
        thread.setDaemon(true);
        thread.start();
    }

    private static byte[] readFrameBody(InputStream in) throws IOException {
        byte[] header = readFully(in, 4);
        int length = ((header[0] & 0xff) << 24) | ((header[1] & 0xff) << 16) | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
        return readFully(in, length);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n == -1) {
                throw new IOException("USB link closed");
            }
            read += n;
        }
        return buffer;
    }

    private static synchronized void writeFrame(OutputStream out, int type, byte[] payload) throws IOException {
        out.write(type);
        out.write(new byte[] {(byte) (payload.length >>> 24), (byte) (payload.length >>> 16),
                (byte) (payload.length >>> 8), (byte) payload.length});
        out.write(payload);
        out.flush();
    }

    private void serve(ServerSocket server, String name) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread worker = new Thread(() -> handle(socket), "phone-" + name + "-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "phone-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Socket socket) {
        boolean keepOpen = false;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            String[] parts = line.split(" ");
            for (int i = 1; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i], "UTF-8");
            }
            switch (parts[0]) {
                case "PAIR":
                    reply(out, pair(parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : ""));
                    break;
                case "CNXN":
                    if (parts.length > 1 && pairedKeys.contains(parts[1])) {
                        reply(out, "OK");
                        sessions.add(socket);
                        keepOpen = true;
                    } else {
                        reply(out, "FAIL unauthorized");
                    }
                    break;
                case "OPEN":
                    if (parts.length > 2 && pairedKeys.contains(parts[1])) {
                        reply(out, "OK");
                        service(parts[2], in, out);
                    } else {
                        reply(out, "FAIL unauthorized");
                    }
                    break;
                default:
                    reply(out, "FAIL unknown request");
            }
        } catch (IOException ignored) {
        } finally {
            if (!keepOpen) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized String pair(String code, String keyId) {
        if (pairingCode == null || !pairingCode.equals(code)) {
            return "FAIL wrong pairing code";
        }
        pairingCode = null;
        pairedKeys.add(keyId);
        return "OK";
    }

    private void service(String destination, InputStream in, OutputStream out) throws IOException {
        commands.add(destination);
        if (destination.startsWith("exec:cat > ")) {
            String path = destination.substring("exec:cat > ".length()).trim();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                data.write(buffer, 0, n);
            }
            files.put(path, data.toByteArray());
        } else if (destination.startsWith("shell:")) {
            out.write(shell(destination.substring("shell:".length()).trim()).getBytes(StandardCharsets.UTF_8));
        }
        out.flush();
    }

    /** What the phone's shell prints for a command. */
    public String shell(String command) {
        String[] args = command.trim().split("\\s+");
        String head = args.length > 0 ? args[0] : "";
        if (head.equals("getprop")) {
            if (args.length < 2) {
                return "";
            }
            switch (args[1]) {
                case "ro.product.model": return model + "\n";
                case "ro.product.brand": return brand + "\n";
                case "ro.product.device": return device + "\n";
                default: return "\n";
            }
        }
        if (head.equals("pm") && args.length > 1) {
            switch (args[1]) {
                case "install": {
                    String path = args[args.length - 1];
                    // A real phone's pm reads the APK at the path. This one only checks that
                    // something was pushed to that path, then installs appPackage whatever the
                    // pushed bytes hold.
                    if (!files.containsKey(path)) {
                        return "Failure [INSTALL_FAILED_INVALID_URI]\n";
                    }
                    installed.add(appPackage);
                    return "Success\n";
                }
                case "path":
                    return args.length > 2 && installed.contains(args[2])
                            ? "package:/data/app/" + args[2] + "/base.apk\n" : "";
                case "list": {
                    StringBuilder list = new StringBuilder();
                    for (String pkg : getInstalledPackages()) {
                        list.append("package:").append(pkg).append('\n');
                    }
                    return list.toString();
                }
                default:
                    return "";
            }
        }
        if (head.equals("cmd") && args.length > 4 && args[1].equals("package") && args[2].equals("resolve-activity")) {
            String pkg = args[args.length - 1];
            // The answer always names a component ending in .MainActivity, not an activity read
            // from the installed package.
            return installed.contains(pkg) ? "priority=0 preferredOrder=0 match=0x108000 isDefault=true\n"
                    + pkg + "/.MainActivity\n" : "No activity found\n";
        }
        if (head.equals("dumpsys") && args.length > 3 && args[1].equals("deviceidle") && args[2].equals("whitelist")) {
            // substring(1) drops the leading sign, so "+com.x" and "-com.x" both add com.x here. A
            // real phone removes a package given with a minus.
            String pkg = args[3].substring(1);
            grant(pkg, "deviceidle-whitelist");
            return "Added: " + pkg + "\n";
        }
        if (head.equals("appops") && args.length > 4 && args[1].equals("set")) {
            grant(args[2], args[3] + "=" + args[4]);
            return "";
        }
        if (head.equals("am") && args.length > 1) {
            if (args[1].equals("start")) {
                String component = args[args.length - 1];
                String pkg = component.split("/")[0];
                // Only whether the package is installed is checked. The activity class in the
                // component is never resolved, as a real am start would do.
                if (!installed.contains(pkg)) {
                    return "Error: Activity not started, unable to resolve Intent\n";
                }
                grant(pkg, "started");
                return "Starting: Intent { cmp=" + component + " }\n";
            }
            if (args[1].equals("broadcast")) {
                // A fixed answer: no receiver gets the broadcast.
                return "Broadcasting: Intent\nBroadcast completed: result=0\n";
            }
        }
        return "";
    }

    private void grant(String pkg, String what) {
        synchronized (granted) {
            Set<String> set = granted.get(pkg);
            if (set == null) {
                set = new LinkedHashSet<>();
                granted.put(pkg, set);
            }
            set.add(what);
        }
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((URLEncoder.encode(line, "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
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
}
