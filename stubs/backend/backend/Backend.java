/*
 * Stand-in for the Minibus backend, a server that can't be had here. It listens on loopback at the
 * port of the app's backend_url and serves:
 *   GET  /nearby?location=LAT,LNG  the lines of lines.json (beside this file) that pass within
 *                                  NEARBY_METRES of the point, nearest first, as a JSON array
 *   POST /reports                  a report, put at the head of its line's reports, so later
 *                                  nearby answers carry it; a usefulness one goes to the line's
 *                                  "usefulness" list instead
 *   GET  /terms, GET /support      the plain pages of terms_url and live_support_url
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads lines.json once into a Gson tree that both handlers share. Reports are spliced into that
 * tree in memory and never written back, so they last only until the process ends. Both handlers
 * are synchronized on this instance, so a report and a nearby query never run at once. Distances
 * use a flat projection around the queried point. stop needs start to have run first, since server
 * is set only there.
 */
public class Backend {
    public static final int PORT = 8742;
    static final double NEARBY_METRES = 1500;
    private static final double METRES_PER_DEGREE = 111_320;

    private final JsonArray lines;
    private HttpServer server;

    public Backend() throws IOException {
        try (Reader reader = new InputStreamReader(Backend.class.getResourceAsStream("lines.json"), StandardCharsets.UTF_8)) {
            lines = JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/nearby", this::nearby);
        server.createContext("/reports", this::reports);
        server.createContext("/terms", exchange -> page(exchange, "Terms of use",
                "Minibus shows the lines near you and the reports of its users, as they give them."));
        server.createContext("/support", exchange -> page(exchange, "Live support",
                "Write to us and we will answer as soon as we can."));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void nearby(HttpExchange exchange) throws IOException {
        String[] location = exchange.getRequestURI().getQuery().substring("location=".length()).split(",");
        double latitude = Double.parseDouble(location[0]);
        double longitude = Double.parseDouble(location[1]);
        Map<JsonElement, Double> distances = new HashMap<>();
        List<JsonElement> nearby = new ArrayList<>();
        for (JsonElement line : lines) {
            double distance = distance(latitude, longitude, line.getAsJsonObject().getAsJsonArray("coordinates"));
            if (distance <= NEARBY_METRES) {
                distances.put(line, distance);
                nearby.add(line);
            }
        }
        nearby.sort(Comparator.comparing(distances::get));
        JsonArray answer = new JsonArray();
        nearby.forEach(answer::add);
        send(exchange, 200, "application/json", answer.toString());
    }

    /** Metres from the point to the nearest segment of the line, on a plane around the point. */
    static double distance(double latitude, double longitude, JsonArray coordinates) {
        double xScale = METRES_PER_DEGREE * Math.cos(Math.toRadians(latitude));
        double nearest = Double.POSITIVE_INFINITY;
        double[] previous = null;
        for (JsonElement coordinate : coordinates) {
            JsonArray pair = coordinate.getAsJsonArray();
            double[] point = {(pair.get(1).getAsDouble() - longitude) * xScale,
                    (pair.get(0).getAsDouble() - latitude) * METRES_PER_DEGREE};
            double[] start = previous == null ? point : previous;
            double dx = point[0] - start[0];
            double dy = point[1] - start[1];
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(start[0] * dx + start[1] * dy) / lengthSquared));
            nearest = Math.min(nearest, Math.hypot(start[0] + t * dx, start[1] + t * dy));
            previous = point;
        }
        return nearest;
    }

    private synchronized void reports(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST a report");
            return;
        }
        JsonObject report;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            report = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement line : lines) {
            JsonObject properties = line.getAsJsonObject().getAsJsonObject("properties");
            if (properties.get("id").getAsInt() == report.get("lineId").getAsInt()) {
                String key = "usefulness".equals(report.get("type").getAsString()) ? "usefulness" : "reports";
                JsonArray reports = new JsonArray();
                reports.add(report);
                if (properties.has(key)) {
                    reports.addAll(properties.getAsJsonArray(key));
                }
                properties.add(key, reports);
                send(exchange, 201, "application/json", report.toString());
                return;
            }
        }
        send(exchange, 404, "text/plain", "no line " + report.get("lineId"));
    }

    private static void page(HttpExchange exchange, String title, String text) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
