// Stand-in for the app's servers (academy, passport, notify, CMS, legacy edu hosts): answers the paths the
// app calls from stubs/server/seed.json, keeping what requests write in memory. build/standin-prepare.sh
// maps the code's host names to 127.0.0.1 and makes the TLS key this server presents.
package net.torrilor.msedu.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Runs alone with main, or once per test JVM through ensureStarted. Ports: -Dstandin.http (80), -Dstandin.https (443). */
public final class StandInServer {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** Path (with leading slash) → handler; a request matches the longest path its own path ends with. */
    static final Map<String, Handler> ROUTES = new HashMap<>();
    /**
     * Everything requests write lives only in this in-memory tree, which reset replaces with a
     * fresh read of the seed file and which is lost when the JVM exits, unlike the real servers,
     * which keep accounts and codes between runs.
     */
    static JsonObject db;
    private static final byte[] KEY = new byte[32];
    private static boolean started, serving;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A finished reply: status, content type and body; handlers that return anything else get it as JSON. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static void on(String path, Handler h) {
        ROUTES.put(path.startsWith("/") || path.startsWith(".") ? path : "/" + path, h);
    }

    /** Starts the server once per JVM (in the system class loader, also when called from a Robolectric sandbox). */
    public static synchronized void ensureStarted() {
        if (outside("ensureStarted") != null || started) {
            return;
        }
        HttpServer plain = null;
        try {
            reset();
            new SecureRandom().nextBytes(KEY);
            EduApi.register();
            PassportApi.register();
            CourseApi.register();
            CourseVideoApi.register();
            AccountAreaApi.register();
            WebPagesApi.register();
            LegacyApi.register();
            LegacyMyApi.register();
            HomeAreaApi.register();
            jdkTlsGroups();
            int https = Integer.getInteger("standin.https", 443);
            // another stand-in of this build may hold the ports; one of another build (another key) is waited for
            for (long end = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.wait", 300); ; Thread.sleep(1000)) {
                try (java.net.ServerSocket probe = new java.net.ServerSocket()) {
                    probe.setReuseAddress(true);
                    probe.bind(new InetSocketAddress("127.0.0.1", https));
                    break;
                } catch (BindException e) {
                    if (ours(https) || System.currentTimeMillis() > end) {
                        System.err.println("stand-in server: port " + https + " in use, assuming a stand-in already serves it");
                        started = true;
                        return;
                    }
                }
            }
            plain = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.http", 80)), 50);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", https), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer s : new HttpServer[]{plain, secure}) {
                s.createContext("/", StandInServer::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            started = serving = true;
        } catch (Exception e) {
            if (plain != null) {
                plain.stop(0);
            }
            throw new IllegalStateException("stand-in server did not start (it needs ports 80 and 443, and mvn test-compile run first)", e);
        }
    }

    /** Throws away what requests wrote and reads the seed again. */
    public static synchronized void reset() throws Exception {
        if (outside("reset") != null) {
            return;
        }
        File seed = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
        db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The last verification code "sent" by SMS to the number, or null. */
    public static String sentCode(String mobile) {
        Object o = outside("sentCode", mobile);
        if (o != null) {
            return o instanceof String ? (String) o : null;
        }
        synchronized (StandInServer.class) {
            JsonObject c = find("codes", "mobile", mobile);
            return c == null ? null : s(c, "code");
        }
    }

    /** Runs the call on the system class loader's copy when this copy was loaded by another (a sandbox); null otherwise. */
    private static Object outside(String method, String... args) {
        ClassLoader sys = ClassLoader.getSystemClassLoader();
        if (StandInServer.class.getClassLoader() == sys) {
            return null;
        }
        Class<?> there;
        try {
            there = sys.loadClass(StandInServer.class.getName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Object o = there.getMethod(method, types).invoke(null, (Object[]) args);
            return o == null ? Boolean.TRUE : o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JDK's TLS code lists its key-exchange groups once, through whatever provider comes first; under
     * Robolectric that is Conscrypt, which rejects some of them. List them with the JDK's providers alone.
     */
    private static void jdkTlsGroups() throws Exception {
        Provider[] all = Security.getProviders();
        try {
            for (Provider p : all) {
                if (!p.getClass().getName().startsWith("sun.") && !p.getClass().getName().startsWith("com.sun.")) {
                    Security.removeProvider(p.getName());
                }
            }
            Class.forName("sun.security.ssl.NamedGroup", true, null);
        } finally {
            for (int i = 0; i < all.length; i++) {
                if (Security.getProvider(all[i].getName()) == null) {
                    Security.insertProviderAt(all[i], i + 1);
                }
            }
        }
    }

    /** Whether the server on the port presents this build's certificate. */
    private static boolean ours(int port) {
        try {
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(keys());
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, tmf.getTrustManagers(), null);
            try (javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) ctx.getSocketFactory().createSocket("127.0.0.1", port)) {
                socket.setSoTimeout(5000);
                socket.startHandshake();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static KeyStore keys() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            ks.load(in, "standin".toCharArray());
        }
        return ks;
    }

    private static SSLContext tls() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys(), "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) {
        Reply reply;
        try {
            Req r = new Req(ex);
            Handler h = null;
            int best = -1;
            for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
                if (r.path.endsWith(e.getKey()) && e.getKey().length() > best) {
                    best = e.getKey().length();
                    h = e.getValue();
                }
            }
            synchronized (StandInServer.class) {
                Object out = h == null ? new Reply(404, "text/plain", ("no stand-in for " + r.path).getBytes()) : h.handle(r);
                reply = out instanceof Reply ? (Reply) out
                        : new Reply(200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception | Error e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            os.write(reply.body);
        } catch (Exception ignored) {
            // client went away
        }
    }

    /** One request: method, path, host, query and form/JSON fields merged, and the user its token names. */
    public static final class Req {
        final String method, path, host;
        final Map<String, String> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final String user;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String raw = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            int amp = raw.indexOf('&'); // legacy URLs built as path&key=value without '?'
            if (amp >= 0) {
                query = raw.substring(amp + 1) + (query == null ? "" : "&" + query);
                raw = raw.substring(0, amp);
            }
            path = URLDecoder.decode(raw, "UTF-8");
            form(query);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String text = buf.toString("UTF-8").trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    q.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                form(text);
            }
            String token = null;
            List<String> auth = ex.getRequestHeaders().get("Authorization");
            if (auth != null && !auth.isEmpty() && auth.get(0).startsWith("Bearer ")) {
                token = auth.get(0).substring(7).trim();
            }
            if (token == null || token.isEmpty()) {
                token = ex.getRequestHeaders().getFirst("JWT-TOKEN");
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if ((token == null || token.isEmpty()) && cookie != null) {
                for (String c : cookie.split(";\\s*")) {
                    if (c.startsWith("JWT-TOKEN=")) {
                        token = c.substring(10);
                    } else if (c.startsWith("UserToken=") && (token == null || token.isEmpty())) { // the app's web views
                        token = c.substring(10);
                    }
                }
            }
            String who = subject(token);
            if (who == null && q.containsKey("SessionId")) {
                who = sessionUser(q.get("SessionId"));
            }
            user = who;
        }

        private void form(String s) throws Exception {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.putIfAbsent(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String p(String key) {
            String v = q.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int dflt) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The signed-in user's record, or null. */
        JsonObject me() {
            return user == null ? null : find("users", "username", user);
        }
    }

    // ---- tokens ------------------------------------------------------------------------------------

    /** A JWT (HS256 with this run's key) whose sub is the user name, valid for the given seconds. */
    static String issue(String username, long seconds) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        String body = "-";
        // the app reads the payload with a plain Base64 decoder: pick a nonce that keeps '-' and '_' out of it
        for (int n = 0; body.contains("-") || body.contains("_"); n++) {
            body = b.encodeToString(GSON.toJson(obj("sub", username, "iat", now, "exp", now + seconds, "n", n)).getBytes(StandardCharsets.UTF_8));
        }
        return head + "." + body + "." + b.encodeToString(mac(head + "." + body));
    }

    /** The user name a token of this run names, if its signature holds and it has not expired. */
    static String subject(String token) {
        if (token == null) {
            return null;
        }
        String[] p = token.split("\\.");
        if (p.length != 3 || !Base64.getUrlEncoder().withoutPadding().encodeToString(mac(p[0] + "." + p[1])).equals(p[2])) {
            return null;
        }
        JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        return c.get("exp").getAsLong() * 1000 > System.currentTimeMillis() ? c.get("sub").getAsString() : null;
    }

    /** Legacy session ids are tokens too. */
    static String sessionUser(String id) {
        String u = subject(id);
        return u != null ? u : subject(LegacyMyApi.plainSession(id));
    }

    private static byte[] mac(String s) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return m.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- envelopes ---------------------------------------------------------------------------------

    /** Retrofit academy/notify/CMS envelope. */
    static JsonObject ok(Object data) {
        return obj("code", 200, "msg", "success", "data", data);
    }

    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    /** Passport envelope (the passport calls made through Retrofit and through DataRequest). */
    static JsonObject pass(Object data) {
        return obj("code", "0", "status", true, "message", "success", "msg", "success", "data", data);
    }

    static JsonObject passFail(String code, String msg) {
        return obj("code", code, "status", false, "message", msg, "msg", msg, "data", null);
    }

    /** Legacy EduDataRequest envelope. */
    static JsonObject legacy(Object data) {
        return obj("code", 2000, "message", "success", "data", data);
    }

    // ---- JSON helpers ------------------------------------------------------------------------------

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static JsonObject find(String table, String key, String value) {
        for (JsonElement e : arr(table)) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest numeric key in the table. */
    static long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : arr(table)) {
            max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
        }
        return max + 1;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** One page (1-based) of a list. */
    static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        if (!serving) {
            System.exit(1);
        }
        System.out.println("stand-in server on 127.0.0.1:" + Integer.getInteger("standin.http", 80)
                + " and :" + Integer.getInteger("standin.https", 443) + " (hosts: target/standin/hosts)");
        Thread.currentThread().join();
    }
}
