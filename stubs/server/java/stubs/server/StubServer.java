/*
 * Stand-in for the app's back-end servers (web, API, quiz, face recognition and S3), which can't be
 * had here: one small in-memory server on the JDK's own HTTP server and Gson. It answers every route
 * the app calls, in the shapes the app's DTOs read, and does the work from what it is sent: sign-ups,
 * employees, punches and the totals computed from them, requests, files and quiz answers are kept
 * in memory. Starting data comes from stubs/server/seed.json (path relative to the project root).
 *
 * Everything is under one port, one path prefix per server (base http://127.0.0.1:PORT):
 *   web /app/ws/   API /api/   quiz /quiz/api/   face recognition /facial/api/v1/   S3 /s3/{bucket}/{key}
 *
 * Run: java stubs.server.StubServer [port (0 = a free one)] [seed file]
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    public static final String WEB = "/app/ws/", API = "/api/", QUIZ = "/quiz/api/",
            FACIAL = "/facial/api/v1/", S3 = "/s3/";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A punch as received (the app's PontoDTO), with its employee and parsed time. */
    record Punch(long id, long employeeId, long time, JsonObject dto) {}

    /** A stored file (S3 object or uploaded picture). */
    record Stored(String type, byte[] data) {}

    /** A reply other than a plain 200 JSON or text. */
    record Reply(int status, String type, byte[] body) {}

    /** Ends a request with the given status and a plain-text body. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, Pattern pattern, Handler handler) {}

    // What the server holds: JSON objects in the shapes the app sends and reads.
    final List<JsonObject> employers = new ArrayList<>(), employees = new ArrayList<>(),
            activities = new ArrayList<>(), justifications = new ArrayList<>(), checkins = new ArrayList<>(),
            adjustments = new ArrayList<>(), expenses = new ArrayList<>(), attachments = new ArrayList<>(),
            logs = new ArrayList<>(), tracking = new ArrayList<>(), signatures = new ArrayList<>(),
            devices = new ArrayList<>(), individual = new ArrayList<>(), messages = new ArrayList<>(),
            workOrders = new ArrayList<>(), executions = new ArrayList<>(), quizzes = new ArrayList<>(),
            quizAnswers = new ArrayList<>();
    final List<Punch> punches = new ArrayList<>();
    final Map<String, Stored> files = new LinkedHashMap<>();
    final Set<String> invalidPunches = new HashSet<>(), facialTokens = new HashSet<>();
    JsonObject settings;
    int minimumVersion, currentVersion;
    boolean appOnline = true;
    final Random random = new Random();
    final Timesheet timesheet = new Timesheet(this);
    private long seq = 1000;
    private boolean verbose;

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private final Path seedPath;

    private StubServer(int port, Path seed) throws IOException {
        seedPath = seed;
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        new WebRoutes(this).register();
        new ApiRoutes(this).register();
        load(data);
    }

    /** Starts on 127.0.0.1 with the seed file stubs/server/seed.json (relative to the working directory). */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(DEFAULT_SEED));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        StubServer s = new StubServer(port, seed);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_SEED));
        s.verbose = true;
        System.out.println("Stand-in server listening on " + s.baseUrl());
        System.out.println("  web    " + s.webUrl());
        System.out.println("  api    " + s.apiUrl());
        System.out.println("  quiz   " + s.quizUrl());
        System.out.println("  facial " + s.facialUrl());
        System.out.println("  s3     " + s.s3Url() + "{bucket}/{key}");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String webUrl() { return baseUrl() + WEB.substring(1); }
    public String apiUrl() { return baseUrl() + API.substring(1); }
    public String quizUrl() { return baseUrl() + QUIZ.substring(1); }
    public String facialUrl() { return baseUrl() + FACIAL.substring(1); }
    public String s3Url() { return baseUrl() + S3.substring(1); }

    // ---- For tests: what the server holds (live objects, in copied lists) and a few switches ----

    public synchronized List<JsonObject> employers() { return new ArrayList<>(employers); }
    public synchronized List<JsonObject> employees() { return new ArrayList<>(employees); }
    public synchronized List<JsonObject> punches() {
        List<JsonObject> out = new ArrayList<>();
        for (Punch p : punches) out.add(p.dto());
        return out;
    }
    public synchronized List<JsonObject> checkins() { return new ArrayList<>(checkins); }
    /** Requests sent (lançamentos): "lancamento" is ATESTADO, COMPENSACAO, PONTO_ATRASO, SOBREAVISO or IN_ETINERE; "status" PENDING. */
    public synchronized List<JsonObject> adjustments() { return new ArrayList<>(adjustments); }
    public synchronized List<JsonObject> expenses() { return new ArrayList<>(expenses); }
    public synchronized List<JsonObject> attachments() { return new ArrayList<>(attachments); }
    /** Log rows (logTangerinoWS), database dumps (logWS/databaseapp) and password recoveries. */
    public synchronized List<JsonObject> logs() { return new ArrayList<>(logs); }
    public synchronized List<JsonObject> tracking() { return new ArrayList<>(tracking); }
    public synchronized List<JsonObject> signatures() { return new ArrayList<>(signatures); }
    /** Device registrations; set "autorizado" true to approve one. */
    public synchronized List<JsonObject> devices() { return new ArrayList<>(devices); }
    /** Individual-use updates (funcionarioWS/individual) with their Firebase tokens. */
    public synchronized List<JsonObject> individualUpdates() { return new ArrayList<>(individual); }
    public synchronized List<JsonObject> messages() { return new ArrayList<>(messages); }
    public synchronized List<JsonObject> workOrders() { return new ArrayList<>(workOrders); }
    public synchronized List<JsonObject> workOrderExecutions() { return new ArrayList<>(executions); }
    public synchronized List<JsonObject> quizzes() { return new ArrayList<>(quizzes); }
    public synchronized List<JsonObject> quizAnswers() { return new ArrayList<>(quizAnswers); }
    /** Stored files by "bucket/key". */
    public synchronized Map<String, byte[]> files() {
        Map<String, byte[]> out = new LinkedHashMap<>();
        files.forEach((k, v) -> out.put(k, v.data()));
        return out;
    }
    /** The bytes stored at a URL this server returned (or null). */
    public synchronized byte[] fileAt(String url) {
        Stored f = stored(url);
        return f == null ? null : f.data();
    }
    /** Minimum app version (gestorWS/auth/versaoMinima): above 202110181 forces an update. */
    public synchronized void setMinimumVersion(int version) { minimumVersion = version; }
    public synchronized void setCurrentVersion(int version) { currentVersion = version; }
    /** What AppOnlineWS/isOnline answers. */
    public synchronized void setAppOnline(boolean online) { appOnline = online; }
    /** The batch sync rejects a punch with this hashId (as it rejects future-dated punches). */
    public synchronized void markPunchInvalid(String hashId) { invalidPunches.add(hashId); }

    // ---- Seed ----

    /** For tests sharing one server: forgets everything it was sent and starts again from the seed. */
    public synchronized void reset() throws IOException {
        for (List<JsonObject> l : List.of(employers, employees, activities, justifications, checkins, adjustments, expenses,
                attachments, logs, tracking, signatures, devices, individual, messages, workOrders, executions, quizzes, quizAnswers)) {
            l.clear();
        }
        punches.clear();
        files.clear();
        invalidPunches.clear();
        facialTokens.clear();
        appOnline = true;
        load(JsonParser.parseString(Files.readString(seedPath)).getAsJsonObject());
    }

    private void load(JsonObject seed) {
        settings = seed;
        minimumVersion = seed.get("versaoMinima").getAsInt();
        currentVersion = seed.get("versaoAtual").getAsInt();
        addAll(employers, seed, "empregadores");
        addAll(employees, seed, "funcionarios");
        addAll(activities, seed, "atividades");
        addAll(justifications, seed, "justificativas");
        addAll(quizzes, seed, "questionarios");
        addAll(workOrders, seed, "ordensServico");
        addAll(signatures, seed, "assinaturas");
        addAll(messages, seed, "mensagens");
        String base = baseUrl();
        for (JsonObject f : employees) {
            String photo = str(f, "fotoBase64");
            if (photo != null) {
                f.remove("fotoBase64");
                f.addProperty("fotoURL", base + store("app-resources", "photos/funcionario-" + f.get("codigo"), decode(photo)));
            }
        }
        for (JsonObject d : signatures) {
            String doc = str(d, "documentBase64");
            if (doc != null) {
                d.remove("documentBase64");
                d.addProperty("documentURL", base + store("app-resources", "documentos/assinatura-" + d.get("id"), decode(doc)));
            }
        }
    }

    private static void addAll(List<JsonObject> to, JsonObject seed, String key) {
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) to.add(e.getAsJsonObject());
    }

    // ---- Routing ----

    /** Registers a route; "{name}" matches one path segment, "**" the rest of the path. */
    void on(String method, String path, Handler h) {
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{\\w+\\}|\\*\\*").matcher(path);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append(m.group().equals("**") ? "(.+)" : "([^/]+)");
            last = m.end();
        }
        re.append(Pattern.quote(trimSlash(path.substring(last))));
        routes.add(new Route(method, Pattern.compile(re.toString()), h));
    }

    private static String trimSlash(String p) {
        return p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex, port());
            Object out;
            synchronized (this) {
                out = dispatch(r);
            }
            reply = toReply(out);
        } catch (Fail f) {
            reply = text(f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException
                 | UnsupportedOperationException e) {
            reply = text(400, "Requisição inválida: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, e.toString());
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
        boolean empty = reply.body() == null || reply.body().length == 0;
        ex.sendResponseHeaders(reply.status(), empty ? -1 : reply.body().length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(reply.body()); }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        String path = trimSlash(r.rawPath);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            return route.handler().handle(r);
        }
        throw new Fail(pathKnown ? 405 : 404, "");
    }

    private static Reply toReply(Object out) {
        if (out instanceof Reply rep) return rep;
        if (out == null) return new Reply(200, null, null);
        if (out instanceof String s) return text(200, s);
        String json = out instanceof JsonElement e ? e.toString() : GSON.toJson(out);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    /** One request: path, query, headers, body and the path parameters of its route. */
    static final class Req {
        final String method, rawPath, rawQuery, host;
        final Headers headers, responseHeaders;
        final byte[] body;
        final List<String> params = new ArrayList<>();
        private final Map<String, String> query = new LinkedHashMap<>();

        Req(HttpExchange ex, int port) throws IOException {
            method = ex.getRequestMethod();
            rawPath = ex.getRequestURI().getRawPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            headers = ex.getRequestHeaders();
            responseHeaders = ex.getResponseHeaders();
            body = ex.getRequestBody().readAllBytes();
            String h = headers.getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + port;
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** Base URL as the client reached this server, for URLs handed back to it. */
        String base() { return "http://" + host + "/"; }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        Long qLong(String name) { return toLong(q(name)); }

        String header(String name) { return headers.getFirst(name); }

        String param(int i) { return params.get(i); }

        long paramLong(int i) {
            Long v = toLong(params.get(i));
            if (v == null) throw new Fail(400, "Identificador inválido: " + params.get(i));
            return v;
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        /** The body as JSON: raw JSON or a form body "json=<JSON>", URL-encoded or not. */
        JsonElement json() {
            String t = text().trim();
            if (t.startsWith("json=")) {
                t = t.substring(5);
                if (!t.startsWith("{") && !t.startsWith("[")) t = URLDecoder.decode(t, StandardCharsets.UTF_8);
            }
            if (t.isEmpty()) throw new Fail(400, "Corpo vazio");
            return JsonParser.parseString(t);
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "Esperado um objeto JSON");
            return e.getAsJsonObject();
        }

        /** HTTP Basic "user:pass" as {user, pass}, or null. */
        String[] basic() {
            String a = header("Authorization");
            if (a == null || !a.regionMatches(true, 0, "Basic ", 0, 6)) return null;
            try {
                String up = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
                int c = up.indexOf(':');
                return c < 0 ? null : new String[]{up.substring(0, c), up.substring(c + 1)};
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /** The Authorization value without a "Basic "/"Bearer " scheme. */
        String token() {
            String a = header("Authorization");
            if (a == null) return null;
            return a.replaceFirst("^(?i)(basic|bearer)\\s+", "").trim();
        }
    }

    // ---- Auth and lookups ----

    /** The employer the request authenticates as: by API token, or by employer code as Basic password. */
    JsonObject employer(Req r) {
        String token = r.token();
        if (token != null && !token.isEmpty())
            for (JsonObject e : employers) if (token.equals(str(e, "userTokenApplication"))) return e;
        String[] up = r.basic();
        return up == null ? null : employerByCode(up[1]);
    }

    JsonObject requireEmployer(Req r) {
        JsonObject e = employer(r);
        if (e == null) throw new Fail(401, "");
        return e;
    }

    JsonObject employerByCode(String code) {
        if (code == null || code.isEmpty()) return null;
        for (JsonObject e : employers) if (code.equalsIgnoreCase(str(e, "senhaFuncionario"))) return e;
        return null;
    }

    JsonObject employerByEmail(String email) {
        for (JsonObject e : employers) if (email != null && email.equalsIgnoreCase(str(e, "email"))) return e;
        return null;
    }

    JsonObject employeeById(Long id) {
        for (JsonObject f : employees) if (id != null && id.equals(lng(f, "codigo"))) return f;
        return null;
    }

    /** The employee with this id if it works for this employer, else null. */
    JsonObject employeeIn(JsonObject employer, Long id) {
        JsonObject f = employeeById(id);
        return f != null && lng(f, "empregadorId").equals(lng(employer, "id")) ? f : null;
    }

    JsonObject requireEmployee(JsonObject employer, Long id) {
        JsonObject f = employeeIn(employer, id);
        if (f == null) throw new Fail(403, "");
        return f;
    }

    /** The employee a web call is made for: Basic user id, else header funcionarioId, else header pin. */
    JsonObject employeeOf(Req r, JsonObject employer) {
        String[] up = r.basic();
        JsonObject f = employeeIn(employer, toLong(up == null ? null : up[0]));
        if (f == null) f = employeeIn(employer, toLong(r.header("funcionarioId")));
        String pin = r.header("pin");
        if (f == null && pin != null)
            for (JsonObject g : employees) if (pin.equals(str(g, "pin")) && g.get("empregadorId").equals(employer.get("id"))) f = g;
        return f;
    }

    JsonObject requireEmployeeOf(Req r, JsonObject employer) {
        JsonObject f = employeeOf(r, employer);
        if (f == null) throw new Fail(401, "");
        return f;
    }

    /** The employer as EmpregadorDTO: without the account's e-mail, password and expense types. */
    JsonObject employerDto(JsonObject e) {
        JsonObject dto = e.deepCopy();
        for (String k : new String[]{"email", "senha", "telefone", "tiposDespesa"}) dto.remove(k);
        return dto;
    }

    long nextId() { return ++seq; }

    String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder c = new StringBuilder();
            for (int i = 0; i < 5; i++) c.append(letters.charAt(random.nextInt(letters.length())));
            if (employerByCode(c.toString()) == null) return c.toString();
        }
    }

    String newPin(JsonObject employer) {
        while (true) {
            String pin = String.valueOf(1000 + random.nextInt(9000));
            boolean used = false;
            for (JsonObject f : employees)
                used |= pin.equals(str(f, "pin")) && f.get("empregadorId").equals(employer.get("id"));
            if (!used) return pin;
        }
    }

    static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    // ---- Files (S3 objects and uploaded pictures) ----

    /** Stores bytes under bucket/key plus an extension from the content; returns the URL path after the base. */
    String store(String bucket, String key, byte[] data) {
        String ext = ".bin", type = "application/octet-stream";
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            ext = ".jpg";
            type = "image/jpeg";
        } else if (data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            ext = ".png";
            type = "image/png";
        }
        files.put(bucket + "/" + key + ext, new Stored(type, data));
        return S3.substring(1) + bucket + "/" + key + ext;
    }

    /** The file behind a URL this server handed out ("…/s3/bucket/key"), or null. */
    Stored stored(String url) {
        if (url == null) return null;
        int i = url.indexOf(S3);
        if (i < 0) return null;
        String key = url.substring(i + S3.length());
        int q = key.indexOf('?');
        return files.get(URLDecoder.decode(q < 0 ? key : key.substring(0, q), StandardCharsets.UTF_8));
    }

    static byte[] decode(String base64) {
        String b = base64.trim();
        int comma = b.indexOf(',');
        if (b.startsWith("data:") && comma > 0) b = b.substring(comma + 1);
        return Base64.getMimeDecoder().decode(b);
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Undoes the AWS SDK's "aws-chunked" body: "size;chunk-signature=…\r\n<data>\r\n" … "0;…". */
    static byte[] dechunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int eol = i;
            while (eol + 1 < b.length && !(b[eol] == '\r' && b[eol + 1] == '\n')) eol++;
            String head = new String(b, i, eol - i, StandardCharsets.ISO_8859_1);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            i = eol + 2;
            if (size == 0) break;
            out.write(b, i, size);
            i += size + 2;
        }
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Long lng(JsonObject o, String k) { return toLong(str(o, k)); }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static Long toLong(String s) {
        if (s == null) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s.trim());
                return d == Math.rint(d) ? (long) d : null;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** Items of a JSON list body: an array, an org.json JSONArray as Gson writes it ({"values": [...]}), or one object. */
    static List<JsonObject> items(JsonElement body) {
        JsonElement e = body;
        if (e.isJsonObject() && e.getAsJsonObject().has("values")) e = e.getAsJsonObject().get("values");
        List<JsonObject> out = new ArrayList<>();
        if (e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) out.add(i.getAsJsonObject());
        else out.add(e.getAsJsonObject());
        return out;
    }
}
