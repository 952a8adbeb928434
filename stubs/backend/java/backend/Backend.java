// Backend stand-in for the tests and the README's start: a small working replacement for the app's PHP
// backend, which can't be had. An HTTP server on 127.0.0.1 over an in-memory H2 database made from
// schema.sql and seed.sql; every answer is computed from the data and the request.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests are routed by the file name (the last path segment, e.g. "HalamanHome.php") whatever the
 * folder, so the app's AppConfig URLs (baseUrl, catalogUrl, soalJsonUrl, apiUrl, utamaJsonUrl) can all
 * point at url() plus their folder. Query and form or multipart body parameters are merged. Other
 * names are files: uploads kept in the berkas table, else the class path folder files/; "/" is the
 * school's page.
 */
public class Backend {

    /** One backend file: answers a JSONObject or JSONArray, or throws Refused. */
    interface Route {
        Object answer(Req req) throws Exception;
    }

    /** A refused request: answered with the status and {"message": ...}, which the app shows. */
    static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    private final Connection db;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    private Backend(int port) throws IOException, SQLException {
        // The driver is used directly: under Robolectric's class loader DriverManager may not offer it.
        db = new org.h2.Driver().connect("jdbc:h2:mem:backend" + COUNT.incrementAndGet() + ";DB_CLOSE_DELAY=-1",
                new Properties());
        runScript("schema.sql");
        runScript("seed.sql");
        new Home(this).register(routes);
        new Library(this).register(routes);
        new Elearning(this).register(routes);
        new Absen(this).register(routes);
        new Kantin(this).register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** Starts a backend with its own fresh database on a free port of 127.0.0.1. */
    public static Backend start() {
        try {
            return new Backend(0);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The backend's database, so tests can check what it stored. */
    public Connection db() {
        return db;
    }

    public void stop() {
        server.stop(0);
        try {
            db.createStatement().execute("SHUTDOWN");
            db.close();
        } catch (SQLException ignored) {
        }
    }

    /** Runs the backend on the given port (default 8080) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in running at " + backend.url());
        System.out.println("Point the app at it: AppConfig.baseUrl = " + backend.url() + ", catalogUrl = "
                + backend.url() + "/katalog/, soalJsonUrl = " + backend.url() + "/admin/Json_Soal/, apiUrl = "
                + backend.url() + "/admin/valnodex/api/, utamaJsonUrl = " + backend.url() + "/admin/Json_utama/");
    }

    private void runScript(String name) throws IOException, SQLException {
        String script = new String(resource(name), StandardCharsets.UTF_8);
        StringBuilder sql = new StringBuilder();
        for (String line : script.split("\n")) {
            if (!line.trim().startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        try (Statement st = db.createStatement()) {
            for (String one : sql.toString().split(";\\s*\n")) {
                if (!one.trim().isEmpty()) {
                    st.execute(one);
                }
            }
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = readAll(exchange.getRequestBody());
        if (!name.endsWith(".php")) {
            serveFile(exchange, name.isEmpty() ? "index.html" : name);
            return;
        }
        Route route = routes.get(name);
        if (route == null) {
            send(exchange, 404, "application/json", message("Halaman tidak ditemukan: " + name));
            return;
        }
        Req req = new Req();
        parseForm(exchange.getRequestURI().getRawQuery(), req);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        int status = 200;
        String answer;
        synchronized (this) {
            try {
                answer = route.answer(req).toString();
            } catch (Refused refused) {
                status = refused.status;
                answer = new String(message(refused.getMessage()), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                answer = new String(message(String.valueOf(e)), StandardCharsets.UTF_8);
            }
        }
        send(exchange, status, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] message(String text) {
        return new JSONObject(Collections.singletonMap("message", text)).toString().getBytes(StandardCharsets.UTF_8);
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data = null;
        String type = null;
        synchronized (this) {
            try (PreparedStatement ps = db.prepareStatement("SELECT tipe, isi FROM berkas WHERE nama = ?")) {
                ps.setString(1, name);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        type = rs.getString(1);
                        data = rs.getBytes(2);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (data == null && !name.contains("..")) {
            data = resource("files/" + name);
            type = typeOf(name);
        }
        if (data == null) {
            send(exchange, 404, "application/json", message("Berkas tidak ditemukan: " + name));
        } else {
            send(exchange, 200, type, data);
        }
    }

    static String typeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type.startsWith("application/json")
                ? "application/json; charset=utf-8" : type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parseForm(String form, Req req) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!key.isEmpty()) {
                req.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILENAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    Matcher type = PART_TYPE.matcher(headers);
                    req.files.put(name.group(1), new Req.Upload(fileName.group(1),
                            type.find() ? type.group(1) : typeOf(fileName.group(1)), data));
                } else {
                    req.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- database helpers used by the parts ----

    private PreparedStatement prepare(String sql, int keys, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql, keys);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    /** Every row as a JSON object, keyed by the lower-cased column labels, values as text ("" for null). */
    List<JSONObject> rows(String sql, Object... args) throws SQLException {
        List<JSONObject> list = new ArrayList<>();
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String value = rs.getString(i);
                    row.put(md.getColumnLabel(i).toLowerCase(), value == null ? "" : value);
                }
                list.add(new JSONObject(row));
            }
        }
        return list;
    }

    int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.NO_GENERATED_KEYS, args)) {
            return ps.executeUpdate();
        }
    }

    /** Runs an INSERT and gives the generated key. */
    long insert(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, Statement.RETURN_GENERATED_KEYS, args)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                rs.next();
                return rs.getLong(1);
            }
        }
    }

    /** Keeps a received file; it is then served under url()/files/name. */
    void store(String name, String type, byte[] data) throws SQLException {
        update("MERGE INTO berkas (nama, tipe, isi) KEY (nama) VALUES (?, ?, ?)", name, type, data);
    }

    /** A stored file reference ("files/x.png") made absolute with this server's address. */
    String absolute(String reference) {
        if (reference == null || reference.isEmpty() || reference.startsWith("http")) {
            return reference == null ? "" : reference;
        }
        return url() + "/" + reference;
    }

    static JSONArray array(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return array;
    }
}
