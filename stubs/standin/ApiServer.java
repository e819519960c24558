/*
 * Stand-in for the app's web API (the PHP script that apicommsclass reaches at _api_web_address,
 * "host/uri" on port 80). Plain Java 17, JDK only; it listens on the loopback address.
 *
 * Requests are what apicommsclass sends: a raw HTTP/1.1 "GET <uri>?cmd=..&pwd=..[&gid=..][&dat=..]"
 * with every field %XX encoded one UTF-8 byte per %XX (_fixchrsforwebline), and "Connection: close".
 * Every reply is "HTTP/1.1 200 OK" with a plain (not chunked) body and the connection is closed after it.
 * The body is "=" followed by the answer, or "?" followed by an error, and ends with a CR ("\r").
 *
 *   MyClientIP                   =<the caller's address>
 *   StoreLocationGroup gid dat   =ok               (keeps dat under gid, replacing an older one)
 *   GetLocationGroup gid         =<the dat kept>   ?no such group
 *   DeleteLocationGroup gid      =ok               ?no such group
 *   DateTimeNow                  =<milliseconds since 1970-01-01 UTC>
 *   a pwd that differs from the server's: ?bad password; an unknown cmd: ?unknown command;
 *   a missing gid or dat: ?missing gid / ?missing dat.
 *
 * Run: java -cp <classes> standin.ApiServer <port> <password> [store-file]
 * In-process: ApiServer s = ApiServer.start(0, "pwd"); s.port(); ... s.stop();
 * The groups are kept in memory; with a store file they are loaded from it and saved to it on change.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ApiServer {
    private static final int MAX_HEAD_BYTES = 4 * 1024 * 1024;
    private static final int READ_TIMEOUT_MS = 10_000;

    private final ServerSocket serverSocket;
    private final String password;
    private final Path storeFile;
    private final boolean verbose;
    private final Map<String, String> groups = new ConcurrentHashMap<>();
    private final ExecutorService pool;
    private final Thread acceptThread;
    private volatile boolean running = true;

    private ApiServer(int port, String password, Path storeFile, boolean verbose) throws IOException {
        if (password == null) throw new IllegalArgumentException("password is null");
        this.password = password;
        this.storeFile = storeFile;
        this.verbose = verbose;
        if (storeFile != null) load();
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "ApiServer-worker");
            t.setDaemon(true);
            return t;
        });
        acceptThread = new Thread(this::acceptLoop, "ApiServer-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Starts the server on the loopback address; port 0 picks a free port (see {@link #port()}). */
    public static ApiServer start(int port, String pwd) throws IOException {
        return new ApiServer(port, pwd, null, false);
    }

    /** As {@link #start(int, String)}, keeping the groups in storeFile as well (null: memory only). */
    public static ApiServer start(int port, String pwd, Path storeFile) throws IOException {
        return new ApiServer(port, pwd, storeFile, false);
    }

    /** The port the server listens on. */
    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Stops accepting, ends the workers and closes the socket. */
    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
            acceptThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2 || args.length > 3) {
            System.err.println("usage: java standin.ApiServer <port> <password> [store-file]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path store = args.length == 3 ? Path.of(args[2]) : null;
        ApiServer s = new ApiServer(port, args[1], store, true);
        System.out.println("ApiServer listening on " + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + s.port() + (store != null ? " (store " + store + ")" : ""));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        s.acceptThread.join();
    }

    private void acceptLoop() {
        while (running) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                if (!running || serverSocket.isClosed()) return;
                continue;
            }
            try {
                pool.execute(() -> handle(socket));
            } catch (RuntimeException rejected) {
                closeQuietly(socket);
            }
        }
    }

    private void handle(Socket socket) {
        try (socket) {
            socket.setSoTimeout(READ_TIMEOUT_MS);
            String head = readHead(socket.getInputStream());
            String body;
            String status = "200 OK";
            if (head == null) {
                status = "400 Bad Request";
                body = "?bad request";
            } else {
                String requestLine = head.split("\r?\n", 2)[0];
                String[] parts = requestLine.split(" ");
                if (parts.length != 3 || !parts[2].startsWith("HTTP/")) {
                    status = "400 Bad Request";
                    body = "?bad request";
                } else if (!parts[0].equals("GET")) {
                    status = "405 Method Not Allowed";
                    body = "?method not allowed";
                } else {
                    body = answer(parts[1], socket.getInetAddress());
                }
            }
            writeReply(socket.getOutputStream(), status, body + "\r");
        } catch (SocketException e) {
            // the caller went away
        } catch (IOException e) {
            if (verbose) System.err.println("ApiServer: " + e);
        }
    }

    /** Reads up to the blank line after the headers; null when the stream ends first or is too long. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b3 = -1, b2 = -1, b1 = -1; // the three bytes before b
        while (buf.size() < MAX_HEAD_BYTES) {
            int b = in.read();
            if (b == -1) return null;
            buf.write(b);
            if (b == '\n' && (b1 == '\n' || (b1 == '\r' && b2 == '\n' && b3 == '\r'))) {
                return buf.toString(StandardCharsets.ISO_8859_1);
            }
            b3 = b2;
            b2 = b1;
            b1 = b;
        }
        return null;
    }

    private static void writeReply(OutputStream out, String status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String headers = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(headers.getBytes(StandardCharsets.ISO_8859_1));
        all.write(bytes);
        out.write(all.toByteArray());
        out.flush();
    }

    /** Does the command in the target's query; returns the body without its final CR. */
    private String answer(String target, InetAddress caller) throws IOException {
        int q = target.indexOf('?');
        Map<String, String> f = new HashMap<>();
        if (q != -1) {
            for (String pair : target.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq == -1 ? pair : pair.substring(0, eq);
                String value = eq == -1 ? "" : pair.substring(eq + 1);
                String dn = decode(name), dv = decode(value);
                if (dn == null || dv == null) return "?bad request";
                f.putIfAbsent(dn, dv);
            }
        }
        String cmd = f.getOrDefault("cmd", "");
        String gid = f.getOrDefault("gid", "");
        String result;
        if (!password.equals(f.get("pwd"))) {
            result = "?bad password";
        } else {
            switch (cmd) {
                case "MyClientIP" -> result = "=" + caller.getHostAddress();
                case "DateTimeNow" -> result = "=" + System.currentTimeMillis();
                case "StoreLocationGroup" -> {
                    String dat = f.getOrDefault("dat", "");
                    if (gid.isEmpty()) result = "?missing gid";
                    else if (dat.isEmpty()) result = "?missing dat";
                    else {
                        groups.put(gid, dat);
                        save();
                        result = "=ok";
                    }
                }
                case "GetLocationGroup" -> {
                    String dat = gid.isEmpty() ? null : groups.get(gid);
                    result = gid.isEmpty() ? "?missing gid" : dat == null ? "?no such group" : "=" + dat;
                }
                case "DeleteLocationGroup" -> {
                    if (gid.isEmpty()) result = "?missing gid";
                    else if (groups.remove(gid) == null) result = "?no such group";
                    else {
                        save();
                        result = "=ok";
                    }
                }
                default -> result = "?unknown command";
            }
        }
        if (verbose) {
            System.err.println("ApiServer: " + caller.getHostAddress() + " cmd=" + cmd
                    + (gid.isEmpty() ? "" : " gid=" + gid) + " -> "
                    + (result.length() > 60 ? result.substring(0, 60) + "..." : result));
        }
        return result;
    }

    /** Undoes _fixchrsforwebline: each %XX is a byte of the text's UTF-8 form; "+" is a space. */
    private static String decode(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%') {
                if (i + 2 >= s.length()) return null;
                int hi = Character.digit(s.charAt(i + 1), 16), lo = Character.digit(s.charAt(i + 2), 16);
                if (hi < 0 || lo < 0) return null;
                sb.append((char) (hi * 16 + lo));
                i += 2;
            } else if (c == '+') {
                sb.append(' ');
            } else {
                sb.append(c);
            }
        }
        return new String(sb.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private void load() throws IOException {
        if (!Files.exists(storeFile)) return;
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(storeFile, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        for (String name : p.stringPropertyNames()) groups.put(name, p.getProperty(name));
    }

    private synchronized void save() throws IOException {
        if (storeFile == null) return;
        Properties p = new Properties();
        p.putAll(groups);
        Path dir = storeFile.toAbsolutePath().getParent();
        if (dir != null) Files.createDirectories(dir);
        Path tmp = Files.createTempFile(dir, "apiserver", ".tmp");
        try (Writer w = Files.newBufferedWriter(tmp, StandardCharsets.UTF_8)) {
            p.store(w, "standin.ApiServer location groups");
        }
        Files.move(tmp, storeFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
