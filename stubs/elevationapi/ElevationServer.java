/*
 * Local replacement of the elevation web API that the app calls (support/ServiceHelper.create,
 * its base URL the remote-config value elevation_api_url), a plain JDK HTTP server on the
 * loopback interface; not the real service. POST /elevation with {"lat": .., "lng": ..} answers
 * [{"e": metres}], the elevation of the nearest point of a data file that the run gives, one point
 * a line: latitude longitude metres (blank lines and text after # are skipped). A body without
 * lat and lng gets 400, other methods 405, a data file without points 404. The API key header
 * is not checked.
 *
 * Run: java stubs/elevationapi/ElevationServer.java POINTS_FILE PORT   (port 0: a free one)
 */
package elevationapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ElevationServer {

    private ElevationServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("elevation API at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Reads the points and serves them on 127.0.0.1 at the port; stop it with {@code stop(0)}. */
    public static HttpServer start(Path pointsFile, int port) throws IOException {
        List<double[]> points = new ArrayList<>();
        for (String line : Files.readAllLines(pointsFile)) {
            String text = line.replaceFirst("#.*", "").trim();
            if (!text.isEmpty()) {
                String[] f = text.split("[\\s,]+");
                points.add(new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2])});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/elevation", exchange -> answer(exchange, points));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<double[]> points) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Double lat = number(body, "lat");
        Double lng = number(body, "lng");
        int status = 200;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = "{\"error\":\"POST only\"}";
        } else if (lat == null || lng == null) {
            status = 400;
            reply = "{\"error\":\"lat and lng are required\"}";
        } else if (points.isEmpty()) {
            status = 404;
            reply = "{\"error\":\"no points\"}";
        } else {
            double[] nearest = null;
            double best = Double.MAX_VALUE;
            for (double[] p : points) {
                // Degrees of longitude shrink with the cosine of the latitude.
                double dLng = Math.IEEEremainder(p[1] - lng, 360.0) * Math.cos(Math.toRadians(lat));
                double d = (p[0] - lat) * (p[0] - lat) + dLng * dLng;
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            reply = "[{\"e\":" + nearest[2] + "}]";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The number under the name in a flat JSON object, or null. */
    private static Double number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?[0-9][0-9.eE+-]*)").matcher(json);
        try {
            return m.find() ? Double.valueOf(m.group(1)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
