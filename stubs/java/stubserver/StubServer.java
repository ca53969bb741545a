// Stand-in for the app's backend (HTTP API + TCP push server): one small program on loopback that keeps
// real state seeded from stub-seed.json and answers every call of the app. Plain Java 8 + Gson.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP: POST /api/&lt;name&gt; (form or multipart, signed as the app's SignInterceptor signs, caller by
 * X-PK-Token), GET|POST /ctl/&lt;name&gt; (control interface: the passenger / operator side, no sign),
 * GET /files/&lt;name&gt; (uploaded pictures, or class-path /stub-files/&lt;name&gt;).
 * TCP: lines "CMD:::token:::json"; the server pushes "CODE:::token:::json\n".
 */
public final class StubServer {

    /** Calls a guest (token "Guest" or unknown) may make; every other call needs a signed-in driver. */
    static final Set<String> GUEST = new HashSet<>(Arrays.asList(
            "captcha", "toLogin", "toAuthLogin", "getAMapKey", "getBanner", "getCarData", "baseUrl"));

    public interface Api {
        Object call(Req r) throws Exception;
    }

    public final Db db;
    private final int wantHttp;
    private final int wantTcp;
    private final Map<String, Api> apis = new ConcurrentHashMap<>();
    private final Map<String, Api> ctls = new ConcurrentHashMap<>();
    private HttpServer http;
    private ServerSocket tcp;
    private ExecutorService pool;
    private volatile boolean running;

    /** TCP connections; the latest one per driver gets the pushes. */
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, Conn> latest = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> positions = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** Tokens ended by sign-out, with their driver: the app's C02 comes after sigOut has ended the session. */
    private final Map<String, String> signedOut = new ConcurrentHashMap<>();
    /** Uploaded files by name. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** 0 = a free port; seed null = class-path /stub-seed.json, else a file path. */
    public StubServer(int httpPort, int tcpPort, String seed) {
        this.wantHttp = httpPort;
        this.wantTcp = tcpPort;
        try {
            this.db = Db.load(seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AuthApi.register(this);
        QualifyApi.register(this);
        ExpressApi.register(this);
        FeeApi.register(this);
        LineApi.register(this);
        MoneyApi.register(this);
    }

    public StubServer start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(lo, wantHttp), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(lo, wantTcp));
        running = true;
        http.start();
        pool.execute(this::acceptLoop);
        log("started " + apiUrl() + " tcp 127.0.0.1:" + tcpPort());
        return this;
    }

    public void stop() {
        running = false;
        if (http != null) {
            http.stop(0);
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException ignore) {
        }
        for (Conn c : conns) {
            c.close();
        }
        conns.clear();
        latest.clear();
        if (pool != null) {
            pool.shutdownNow();
        }
        log("stopped");
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    /** "http://127.0.0.1:&lt;httpPort&gt;/" */
    public String apiUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    /** A path starting with "/" (e.g. "/files/a.png") made absolute on this server; anything else as is. */
    public String url(String path) {
        if (path != null && path.startsWith("/")) {
            return apiUrl() + path.substring(1);
        }
        return path;
    }

    /** POST /api/&lt;name&gt; */
    public void api(String name, Api h) {
        apis.put(name, h);
    }

    /** The handler of POST /api/&lt;name&gt;, e.g. for a test to hold its answer. */
    public Api api(String name) {
        return apis.get(name);
    }

    /** GET or POST /ctl/&lt;name&gt; */
    public void ctl(String name, Api h) {
        ctls.put(name, h);
    }

    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int tp = args.length > 1 ? Integer.parseInt(args[1]) : 50002;
        String seed = args.length > 2 ? args[2] : null;
        final StubServer s = new StubServer(hp, tp, seed).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("API " + s.apiUrl() + "  TCP 127.0.0.1:" + s.tcpPort()
                + "  (app: -Ddriver.api.url=" + s.apiUrl() + " -Ddriver.tcp.host=127.0.0.1 -Ddriver.tcp.port=" + s.tcpPort() + ")");
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }

    // ------------------------------------------------------------------ sessions

    /** The driver row of a live session token, or null. */
    public JsonObject driverForToken(String token) {
        synchronized (db) {
            JsonObject s = db.find("sessions", "token", token);
            return s == null ? null : db.find("drivers", "id", Db.str(s, "did"));
        }
    }

    public JsonObject driverByMob(String mob) {
        synchronized (db) {
            return db.find("drivers", "mob", mob);
        }
    }

    /** A new session for the driver; the driver's other sessions end and their connections get E2. */
    public String login(JsonObject driver) {
        synchronized (db) {
            String did = Db.str(driver, "id");
            endSessions(did, "您的账号已在其他设备登录");
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder t = new StringBuilder();
            for (byte x : b) {
                t.append(String.format("%02x", x));
            }
            JsonObject s = new JsonObject();
            s.addProperty("token", t.toString());
            s.addProperty("did", did);
            s.addProperty("time", Db.now());
            db.table("sessions").add(s);
            return t.toString();
        }
    }

    /** Ends one session (sign-out); its connections stay but are no longer the driver's. */
    public void endSession(String token) {
        synchronized (db) {
            JsonObject s = db.find("sessions", "token", token);
            if (s != null) {
                db.remove("sessions", s);
                signedOut.put(token, Db.str(s, "did"));
            }
            for (Conn c : conns) {
                if (token != null && token.equals(c.token) && c.did != null) {
                    latest.remove(c.did, c);
                    c.did = null;
                }
            }
        }
    }

    /** Ends every session of the driver; their connections get "E2" (forced logout). */
    public void endSessions(String did, String reason) {
        synchronized (db) {
            Set<String> tokens = new HashSet<>();
            for (JsonObject s : db.rows("sessions")) {
                if (did.equals(Db.str(s, "did"))) {
                    tokens.add(Db.str(s, "token"));
                    db.remove("sessions", s);
                }
            }
            for (Conn c : conns) {
                if (c.token != null && tokens.contains(c.token)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("info", reason);
                    c.write("E2:::" + c.token + ":::" + o);
                    latest.remove(did, c);
                    c.did = null;
                }
            }
        }
    }

    // ------------------------------------------------------------------ TCP

    private final class Conn {
        final Socket socket;
        final Writer out;
        volatile String token;
        volatile String did;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized boolean write(String line) {
            try {
                out.write(line + "\n");
                out.flush();
                log("tcp > " + (did == null ? "?" : did) + " " + line);
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = tcp.accept();
                s.setTcpNoDelay(true);
                final Conn c = new Conn(s);
                conns.add(c);
                pool.execute(() -> readLoop(c));
            } catch (IOException e) {
                if (running) {
                    log("tcp accept: " + e.getMessage());
                }
            }
        }
    }

    private void readLoop(Conn c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    onFrame(c, line.trim());
                }
            }
        } catch (IOException ignore) {
            // connection gone
        } finally {
            conns.remove(c);
            if (c.did != null) {
                latest.remove(c.did, c);
            }
            c.close();
        }
    }

    private void onFrame(Conn c, String line) {
        String[] part = line.split(":::", 3);
        String cmd = part[0].trim().toUpperCase();
        String token = part.length > 1 ? part[1].trim() : "";
        JsonObject content = new JsonObject();
        if (part.length > 2) {
            try {
                JsonElement e = JsonParser.parseString(part[2]);
                if (e.isJsonObject()) {
                    content = e.getAsJsonObject();
                }
            } catch (RuntimeException ignore) {
                // not JSON: kept as received, no content
            }
        }
        synchronized (db) {
            JsonObject d = driverForToken(token);
            if (d == null && "C02".equals(cmd) && signedOut.containsKey(token)) {
                String did = signedOut.get(token);
                log("tcp < " + did + " (signed out) " + line);
                received.computeIfAbsent(did, k -> new CopyOnWriteArrayList<>()).add(line);
                return;
            }
            if (d == null) {
                log("tcp < ? " + line);
                if ("C01".equals(cmd)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("info", "登录已失效，请重新登录");
                    c.write("E2:::" + token + ":::" + o);
                }
                return;
            }
            String did = Db.str(d, "id");
            c.token = token;
            c.did = did;
            log("tcp < " + did + " " + line);
            received.computeIfAbsent(did, k -> new CopyOnWriteArrayList<>()).add(line);
            if (!"C02".equals(cmd)) {
                latest.put(did, c);
            }
            switch (cmd) {
                case "C01": {
                    JsonObject o = new JsonObject();
                    o.addProperty("info", "welcome");
                    c.write("S01:::" + token + ":::" + o);
                    break;
                }
                case "C02":
                    endSession(token);
                    break;
                case "C05": {
                    positions.put(did, content);
                    String loc = Db.str(content, "loc");
                    if (Db.lngLat(loc) != null) {
                        d.addProperty("loc", loc);
                        d.addProperty("locTime", Db.now());
                        String oid = Db.str(content, "oid");
                        if (!oid.isEmpty()) {
                            JsonObject t = new JsonObject();
                            t.addProperty("oid", oid);
                            t.addProperty("did", did);
                            t.addProperty("loc", loc);
                            t.addProperty("time", Db.now());
                            t.add("spd", content.get("spd"));
                            t.add("dir", content.get("dir"));
                            db.table("traces").add(t);
                        }
                    }
                    break;
                }
                default:
                    // C03 acks and C04 heartbeats: kept in received, nothing to do
                    break;
            }
        }
    }

    /** Writes "CODE:::&lt;driver token&gt;:::&lt;json&gt;\n" to the driver's connection; false if not connected. */
    public boolean push(String driverId, String code, JsonObject content) {
        Conn c = driverId == null ? null : latest.get(driverId);
        if (c == null) {
            log("push " + code + " to " + driverId + ": not connected");
            return false;
        }
        return c.write(code + ":::" + c.token + ":::" + (content == null ? "{}" : content.toString()));
    }

    public boolean pushRaw(String driverId, String line) {
        Conn c = driverId == null ? null : latest.get(driverId);
        if (c == null) {
            log("push to " + driverId + ": not connected");
            return false;
        }
        return c.write(line);
    }

    public boolean connected(String driverId) {
        Conn c = driverId == null ? null : latest.get(driverId);
        return c != null && !c.socket.isClosed();
    }

    /** The TCP connections that are open, of any driver or none: a client that disconnects leaves this count. */
    public int openConnections() {
        return conns.size();
    }

    /** Closes the driver's TCP connection without ending the session (the network drops); false if not connected. */
    public boolean drop(String driverId) {
        Conn c = driverId == null ? null : latest.remove(driverId);
        if (c == null) {
            return false;
        }
        log("tcp drop " + driverId);
        c.close();
        return true;
    }

    /** The last C05 content of the driver, or null. */
    public JsonObject lastPosition(String driverId) {
        return driverId == null ? null : positions.get(driverId);
    }

    /** Every frame line received from the driver, in order. */
    public List<String> received(String driverId) {
        List<String> l = driverId == null ? null : received.get(driverId);
        return l == null ? Collections.<String>emptyList() : new ArrayList<>(l);
    }

    // ------------------------------------------------------------------ files

    /** Keeps the bytes and returns the name they are served under at /files/&lt;name&gt;. */
    public String storeFile(byte[] data, String fileName) {
        String ext = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase().replaceAll("[^a-z0-9.]", "");
        }
        String name;
        synchronized (db) {
            name = db.newId("F") + ext;
        }
        files.put(name, data);
        return name;
    }

    public byte[] file(String name) {
        byte[] b = files.get(name);
        if (b == null) {
            InputStream in = StubServer.class.getResourceAsStream("/stub-files/" + name);
            if (in != null) {
                try {
                    b = readAll(in);
                } catch (IOException ignore) {
                    b = null;
                }
            }
        }
        return b;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                answer(ex, callApi(ex, path.substring(5)));
            } else if (path.startsWith("/ctl/")) {
                answer(ex, callCtl(ex, path.substring(5)));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] b = name.contains("/") ? null : file(name);
                if (b == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    String n = name.toLowerCase();
                    ex.getResponseHeaders().set("Content-Type", n.endsWith(".png") ? "image/png"
                            : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
                    ex.sendResponseHeaders(200, b.length);
                    ex.getResponseBody().write(b);
                }
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            log("http error " + e);
            answer(ex, Reply.refusal(1, String.valueOf(e.getMessage())).toString());
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        OutputStream o = ex.getResponseBody();
        o.write(b);
    }

    private String callApi(HttpExchange ex, String name) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, byte[]> fs = new LinkedHashMap<>();
        Map<String, String> fn = new LinkedHashMap<>();
        Map<String, String> signMap = new TreeMap<>();
        boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
        if (get) {
            parseForm(ex.getRequestURI().getRawQuery(), p);
            for (Map.Entry<String, String> e : p.entrySet()) {
                String v = e.getValue().trim();
                signMap.put(e.getKey(), v.isEmpty() ? "Empty" : v);
            }
        } else {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type, body, p, fs, fn);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
                for (Map.Entry<String, String> e : p.entrySet()) {
                    signMap.put(e.getKey(), e.getValue().isEmpty() ? "Empty" : e.getValue());
                }
            }
        }
        String token = header(ex, "X-PK-Token", "Guest");
        String time = header(ex, "X-PK-Time", "");
        String version = header(ex, "X-PK-Version", "210002");
        String sign = header(ex, "X-PK-Sign", "");
        JsonObject out;
        String text;
        String who = "guest";
        synchronized (db) {
            Api h = apis.get(name);
            if (h == null) {
                out = Reply.refusal(1, "未知接口：" + name);
            } else if (!sign.equalsIgnoreCase(sign(signMap, token, time, version))) {
                out = Reply.refusal(1, "签名错误");
            } else {
                JsonObject d = driverForToken(token);
                if (d != null) {
                    who = Db.str(d, "id");
                }
                if (d == null && !GUEST.contains(name)) {
                    out = Reply.refusal(20, "登录已失效，请重新登录");
                } else {
                    out = run(h, new Req(name, p, d, token, fs, fn, this));
                }
            }
            text = out.toString();
        }
        log("api " + name + " " + who + " " + p + " -> " + brief(text));
        return text;
    }

    private String callCtl(HttpExchange ex, String name) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        String text;
        synchronized (db) {
            Api h = ctls.get(name);
            JsonObject out = h == null ? Reply.refusal(1, "未知接口：" + name)
                    : run(h, new Req(name, p, null, null, new LinkedHashMap<String, byte[]>(), new LinkedHashMap<String, String>(), this));
            text = out.toString();
        }
        log("ctl " + name + " " + p + " -> " + brief(text));
        return text;
    }

    private static JsonObject run(Api h, Req r) {
        try {
            return Reply.toJson(h.call(r));
        } catch (Refusal e) {
            return Reply.refusal(e.code, e.getMessage());
        } catch (Exception e) {
            log("handler " + r.name + " failed: " + e);
            return Reply.refusal(1, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    private static String brief(String s) {
        return s.length() > 200 ? s.substring(0, 200) + "…" : s;
    }

    private static String header(HttpExchange ex, String k, String def) {
        String v = ex.getRequestHeaders().getFirst(k);
        return v == null ? def : v;
    }

    /**
     * X-PK-Sign as the app makes it: TreeMap of the fields (empty -> "Empty") plus Token, Time and
     * Version, joined k=v&amp;...; s = second-to-last digit of Time, l = last digit, e = s + l;
     * md5 (lowercase hex) of params[s:e] + params + params[l:e]. "" if Time is unusable.
     */
    public static String sign(Map<String, String> fields, String token, String time, String version) {
        TreeMap<String, String> m = new TreeMap<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            m.put(e.getKey(), e.getValue() == null || e.getValue().isEmpty() ? "Empty" : e.getValue());
        }
        m.put("Token", token);
        m.put("Time", time);
        m.put("Version", version);
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        b.deleteCharAt(b.length() - 1);
        String sp = b.toString();
        if (time == null || time.length() < 2 || !Character.isDigit(time.charAt(time.length() - 1))
                || !Character.isDigit(time.charAt(time.length() - 2))) {
            return "";
        }
        int start = time.charAt(time.length() - 2) - '0';
        int last = time.charAt(time.length() - 1) - '0';
        int end = start + last;
        if (end > sp.length()) {
            return "";
        }
        return md5(sp.substring(start, end) + sp + sp.substring(last, end));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(String type, byte[] body, Map<String, String> p, Map<String, byte[]> fs,
                                       Map<String, String> fn) {
        Matcher bm = BOUNDARY.matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd >= 0 && headEnd < end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                String disposition = "";
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-disposition:")) {
                        disposition = h.substring(h.indexOf(':') + 1).trim();
                    }
                }
                Matcher nm = PART_NAME.matcher(disposition);
                if (nm.find()) {
                    Matcher f = PART_FILE.matcher(disposition);
                    if (f.find()) {
                        fs.put(nm.group(1), data);
                        fn.put(nm.group(1), f.group(1));
                    } else {
                        p.put(nm.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            o.write(b, 0, n);
        }
        return o.toByteArray();
    }
}
