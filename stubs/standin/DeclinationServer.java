/*
 * Stand-in for the magnetic declination web service that apimagdeclinationclass asks
 * (NOAA's calculateDeclination?lat1={lat}&lon1={lon}&resultFormat=xml). Plain Java 17, JDK only
 * (com.sun.net.httpserver); it listens on the loopback address and answers GET on any path.
 *
 * The declination comes from a plain model, a tilted centred dipole: it is the initial great-circle
 * bearing from the point to the geomagnetic north pole (80.7N, 72.7W), a signed angle in degrees,
 * east positive, in (-180, 180]. The reply is XML whose value sits alone on the line after the
 * "<declination units="Degree">" tag, the way apimagdeclinationclass._getitemvalue reads it:
 *
 *   <?xml version="1.0" encoding="UTF-8"?>
 *   <maggridresult>
 *   <result>
 *   <latitude units="Degree">51.5</latitude>
 *   <longitude units="Degree">-0.1</longitude>
 *   <declination units="Degree">
 *   -7.12345
 *   </declination>
 *   </result>
 *   </maggridresult>
 *
 * A missing or bad lat1/lon1 gets 400 with <maggridresult><error>...</error></maggridresult>.
 * Run: java -cp <classes> standin.DeclinationServer <port>
 * In-process: DeclinationServer s = DeclinationServer.start(0); s.port(); ... s.stop();
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeclinationServer {
    /** The geomagnetic north pole of the model. */
    public static final double POLE_LAT = 80.7, POLE_LON = -72.7;

    private final HttpServer server;
    private final ExecutorService pool;

    private DeclinationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "DeclinationServer-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the loopback address; port 0 picks a free port (see {@link #port()}). */
    public static DeclinationServer start(int port) throws IOException {
        return new DeclinationServer(port);
    }

    /** The port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java standin.DeclinationServer <port>");
            System.exit(2);
        }
        DeclinationServer s = start(Integer.parseInt(args[0]));
        System.out.println("DeclinationServer listening on "
                + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    /** The model's declination at a point: the bearing to the geomagnetic pole, degrees east positive. */
    public static double declination(double lat, double lon) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(POLE_LAT);
        double dl = Math.toRadians(POLE_LON - lon);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        if (Math.abs(x) < 1e-12 && Math.abs(y) < 1e-12) return 0; // at a pole: no direction
        double d = Math.toDegrees(Math.atan2(y, x));
        if (d <= -180) d += 360;
        return d;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"GET".equals(ex.getRequestMethod())) {
                reply(ex, 405, error("method not allowed"));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Double lat = number(q.get("lat1")), lon = number(q.get("lon1"));
            if (lat == null || lon == null || lat < -90 || lat > 90 || lon < -180 || lon > 180) {
                reply(ex, 400, error("lat1 (-90..90) and lon1 (-180..180) are required"));
                return;
            }
            String value = String.format(Locale.ROOT, "%.5f", declination(lat, lon));
            if (value.equals("-0.00000")) value = "0.00000";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<maggridresult>\n"
                    + "<result>\n"
                    + "<latitude units=\"Degree\">" + fmt(lat) + "</latitude>\n"
                    + "<longitude units=\"Degree\">" + fmt(lon) + "</longitude>\n"
                    + "<declination units=\"Degree\">\n"
                    + value + "\n"
                    + "</declination>\n"
                    + "</result>\n"
                    + "</maggridresult>\n";
            reply(ex, 200, xml);
        }
    }

    private static String error(String msg) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<maggridresult>\n<error>" + msg
                + "</error>\n</maggridresult>\n";
    }

    private static String fmt(double v) {
        String s = String.format(Locale.ROOT, "%.6f", v).replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    private static Double number(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq == -1 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq == -1 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                m.putIfAbsent(name, value);
            } catch (IllegalArgumentException ignored) {
                // a bad %XX: the field is left out
            }
        }
        return m;
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
