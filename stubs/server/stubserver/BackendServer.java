// Stand-in for the app's web backend (maps, search, locations, logins, images), for local runs and tests; not the real service.
//
// Run from the project root:  java stubs/server/stubserver/BackendServer.java [PORT]   (default port 8080)
// From tests:                 HttpServer s = BackendServer.start(0, new File("stubs/server")); ... s.stop(0);
// Data is read once at start from DATA_DIR/data/*.csv; images are served from DATA_DIR/images.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String[] TYPES = {"dispensary", "delivery", "clinic", "seed"};
    static final String[] TYPE_NAMES = {"Dispensaries", "Deliveries", "Clinics", "Seed Banks"};
    static final String TWITTER_PROVIDER = "https://api.twitter.com/1.1/account/verify_credentials.json";
    static final Pattern OAUTH_TOKEN = Pattern.compile("(?:^|[\\s,])oauth_token=\"([^\"]*)\"");
    static final int SECTION_LIMIT = 3;

    record Listing(String id, String name, String type, double lat, double lon,
                   int featured, boolean verified, String desc, String city) { }

    record City(String name, String state, double lat, double lon) { }

    private final List<Listing> listings = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final Map<String, String> users = new HashMap<>(); // "provider:token" -> username
    private final File imageDir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, new File("stubs/server"));
        System.out.println("BackendServer listening on http://localhost:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, File dataDir) throws IOException {
        BackendServer backend = new BackendServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::handle);
        // Daemon workers: the server's own dispatcher thread keeps main() alive; tests can simply stop(0).
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    BackendServer(File dataDir) throws IOException {
        File data = new File(dataDir, "data");
        for (Map<String, String> r : readCsv(new File(data, "listings.csv"))) {
            listings.add(new Listing(r.get("id"), r.get("name"), r.get("type"),
                    Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")),
                    Integer.parseInt(r.get("featured")), "1".equals(r.get("verified")),
                    r.get("desc"), r.get("city")));
        }
        for (Map<String, String> r : readCsv(new File(data, "cities.csv"))) {
            cities.add(new City(r.get("name"), r.get("state"),
                    Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon"))));
        }
        for (Map<String, String> r : readCsv(new File(data, "users.csv"))) {
            users.put(r.get("provider") + ":" + r.get("token"), r.get("username"));
        }
        imageDir = new File(dataDir, "images");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0 && (contentType == null || contentType.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8)).forEach(params::putIfAbsent);
            }
            if (path.startsWith("/images/")) {
                serveImage(ex, path.substring("/images/".length()));
                return;
            }
            Object answer;
            switch (path) {
                case "/maps.php" -> answer = maps(params.get("p"));
                case "/search.php" -> answer = search(params.get("q"), params.get("t"), host(ex));
                case "/locations.php" -> answer = locations(params.get("q"));
                case "/oauth_connect.php" -> answer = facebook(params.get("a"), params.get("e"));
                case "/oauth_connect_twitter.php" -> answer = twitter(
                        ex.getRequestHeaders().getFirst("X-Auth-Service-Provider"),
                        ex.getRequestHeaders().getFirst("X-Verify-Credentials-Authorization"));
                case "/oauth_connect_google.php" -> answer = google(params.get("a"));
                default -> answer = null;
            }
            if (answer == null) {
                sendText(ex, 404, "Not found");
            } else {
                send(ex, 200, "application/json; charset=utf-8", toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            sendText(ex, 500, "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    /** p = "swLat|swLon | neLat|neLon"; answers {"nodes":{city:{type:{"l"+id:{...}}}}}. */
    Object maps(String p) {
        Map<String, Object> nodes = new LinkedHashMap<>();
        double[] box = parseBox(p);
        if (box != null) {
            for (Listing l : listings) {
                if (l.lat() < box[0] || l.lat() > box[2] || l.lon() < box[1] || l.lon() > box[3]) {
                    continue;
                }
                Map<String, Object> node = obj("lat", l.lat(), "lon", l.lon(), "id", l.id(), "name", l.name(),
                        "type", l.type(), "featured", l.featured(), "desc", l.desc());
                if (l.verified()) {
                    node.put("verified", 1);
                }
                child(child(nodes, l.city()), l.type()).put("l" + l.id(), node);
            }
        }
        return obj("nodes", nodes);
    }

    Object search(String q, String t, String host) {
        List<Object> sections = new ArrayList<>();
        if (q == null || q.trim().isEmpty()) {
            return sections;
        }
        String needle = q.trim().toLowerCase(Locale.ROOT);
        boolean narrowed = t != null && List.of(TYPES).contains(t);
        for (int i = 0; i < TYPES.length; i++) {
            if (narrowed && !TYPES[i].equals(t)) {
                continue;
            }
            List<Object> data = new ArrayList<>();
            int count = 0;
            for (Listing l : listings) {
                if (l.type().equals(TYPES[i]) && l.name().toLowerCase(Locale.ROOT).contains(needle)) {
                    count++;
                    if (narrowed || data.size() < SECTION_LIMIT) {
                        data.add(obj("name", l.name(), "description", l.desc(),
                                "url", "http://" + host + "/listing.php?listing_id=" + l.id()));
                    }
                }
            }
            if (count > 0) {
                sections.add(obj("name", TYPE_NAMES[i], "type", TYPES[i], "count", count, "data", data));
            }
        }
        return sections;
    }

    Object locations(String q) {
        List<Object> data = new ArrayList<>();
        String prefix = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        for (City c : cities) {
            if (!prefix.isEmpty() && c.name().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                data.add(obj("name", c.name() + ", " + c.state(), "true_name", c.name(), "state", c.state(),
                        "latitude", c.lat(), "longitude", c.lon()));
            }
        }
        return data.isEmpty() ? List.of()
                : List.of(obj("name", "Cities", "type", "city", "count", data.size(), "data", data));
    }

    Object facebook(String token, String expiry) {
        String user = users.get("facebook:" + token);
        if (user == null) {
            return failure("Unknown Facebook token");
        }
        long expires;
        try {
            expires = Long.parseLong(expiry == null ? "" : expiry.trim());
        } catch (NumberFormatException e) {
            expires = 0;
        }
        return expires > System.currentTimeMillis() / 1000 ? success(user) : failure("Facebook session expired");
    }

    Object twitter(String provider, String authorization) {
        if (!TWITTER_PROVIDER.equals(provider)) {
            return failure("Wrong service provider");
        }
        Matcher m = OAUTH_TOKEN.matcher(authorization == null ? "" : authorization);
        String user = m.find() ? users.get("twitter:" + decode(m.group(1))) : null;
        return user == null ? failure("Unknown Twitter token") : success(user);
    }

    Object google(String token) {
        String user = users.get("google:" + token);
        return user == null ? failure("Unknown Google token") : success(user);
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        File file = new File(imageDir, name);
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\") || !file.isFile()) {
            sendText(ex, 404, "Not found");
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    // ---- helpers ----

    /** A JSON object with its keys in the given order: obj("k1", v1, "k2", v2, ...). */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> success(String username) {
        return obj("success", 1, "username", username);
    }

    private static Map<String, Object> failure(String error) {
        return obj("success", 0, "error", error);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> child(Map<String, Object> parent, String key) {
        return (Map<String, Object>) parent.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
    }

    /** Returns {swLat, swLon, neLat, neLon}, or null when p is missing or malformed. */
    static double[] parseBox(String p) {
        String[] parts = p == null ? new String[0] : p.split("\\|");
        double[] box = new double[4];
        try {
            for (int i = 0; i < 4; i++) {
                box[i] = Double.parseDouble(parts[i].trim());
            }
        } catch (RuntimeException e) { // NumberFormatException, or fewer than four parts
            return null;
        }
        return parts.length == 4 ? box : null;
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "localhost:" + ex.getLocalAddress().getPort();
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static List<Map<String, String>> readCsv(File file) throws IOException {
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = lines.isEmpty() ? new String[0] : lines.get(0).trim().split(",");
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (line.isBlank()) {
                continue;
            }
            String[] cells = line.split(",", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Tiny JSON writer for Map, List, String, Number, Boolean and null. */
    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value instanceof Map<?, ?> map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sep);
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List<?> list) {
            sb.append('[');
            for (int i = 0; i < list.size(); i++) {
                sb.append(i > 0 ? "," : "");
                writeJson(sb, list.get(i));
            }
            sb.append(']');
        } else if (value == null || value instanceof Double d && !Double.isFinite(d)) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            writeString(sb, value.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        sb.append('"');
    }
}
