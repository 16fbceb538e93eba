// Part of the stand-in for the app's server (the real one cannot be had): the HTTPS server itself.
package com.seldelix.android.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS on 127.0.0.1 (address: system property stub.server.host; port: system property stub.server.port, default 443). POST /api/ and
 * /api/io.action take the app's commands, as JSON {"cmd": N, "request": {...}} or as multipart
 * form data, and answer {"code", "msg", "result"}; GET /files/NAME serves uploaded files and the
 * seed images in stubs/server/covers/ (NAME.thumb.EXT: NAME); /iphoneapi/ answers the older
 * screens' REST calls (ActivityServiceRest). The older screens' avatars (hosts uc.photoshare.example,
 * uc.photoapp.example) are plain HTTP on GeoService's server: GET /data/avatar/000/00/00/12_avatar_small.jpg
 * (or _big) is user 12's avatar. Files are found relative to the working directory
 * (system property stub.server.home, default "stubs/server"; stub.server.keystore for the key store).
 */
public final class StubServer {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final Pattern AVATAR = Pattern.compile("/data/avatar/(\\d{3}/\\d{2}/\\d{2}/\\d{2})_avatar_(big|small)\\.jpg");
    private static StubServer running;

    private final ObjectMapper json = new ObjectMapper();
    private final Commands commands = new Commands();
    private final AtomicInteger fileCount = new AtomicInteger();
    private final Path coversDir;
    private final Path uploadsDir;
    private final String baseUrl;
    private final Store store;

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("the stub server did not start: " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.err.println("[stub-server] running at " + server.baseUrl());
        Thread.currentThread().join();
    }

    private StubServer() throws Exception {
        int port = Integer.getInteger("stub.server.port", 443);
        Path home = Paths.get(System.getProperty("stub.server.home", "stubs/server"));
        Path keystore = Paths.get(System.getProperty("stub.server.keystore", home.resolve("stub-server.p12").toString()));
        coversDir = home.resolve("covers");
        uploadsDir = Files.createTempDirectory("stub-server-files");
        baseUrl = port == 443 ? "https://dev.example" : "https://dev.example:" + port;
        // Nulls are left out everywhere, in beans and in maps alike.
        json.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        json.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES, false);
        store = new Store(baseUrl);

        // Every area of commands, one line each.
        WelcomeCommands.register(commands, store);
        LoginCommands.register(commands, store);
        IndexCommands.register(commands, store);
        FindCommands.register(commands, store);
        RewardCommands.register(commands, store);
        PersonalCommands.register(commands, store);
        SettingsCommands.register(commands, store);
        MessageCommands.register(commands, store);
        CameraCommands.register(commands, store);

        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.server.host", "127.0.0.1")), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        http.createContext("/api/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        http.createContext("/iphoneapi/", new ActivityServiceRest(store, this)::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // The dispatcher thread takes its daemon flag from the thread that starts it: start it
        // from a daemon thread so that a running server never keeps a test JVM alive.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        GeoService.start(System.getProperty("stub.server.host", "127.0.0.1")).createContext("/data/avatar/", this::handleAvatar);
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    public Store store() {
        return store;
    }

    public Commands commands() {
        return commands;
    }

    /** "https://dev.example" (with ":port" when the port is not 443). */
    public String baseUrl() {
        return baseUrl;
    }

    /** Saves bytes as a file served under /files/ and returns its name (extension from the bytes). */
    public String saveFile(byte[] data) throws IOException {
        String type = contentType(data);
        String ext = type.equals("image/png") ? ".png" : type.equals("image/jpeg") ? ".jpg" : ".bin";
        String name = "upload" + fileCount.incrementAndGet() + ext;
        Files.write(uploadsDir.resolve(name), data);
        return name;
    }

    /** The file served as /files/NAME, or null when there is none. */
    public Path file(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
            return null;
        }
        for (Path dir : new Path[] {uploadsDir, coversDir}) {
            Path p = dir.resolve(name);
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        // The older screens ask for a photo's thumbnail as NAME.thumb.EXT: the photo itself.
        int thumb = name.lastIndexOf(".thumb.");
        return thumb > 0 ? file(name.substring(0, thumb)) : null;
    }

    // ---- /api/

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.equals("/api/") && !path.equals("/api/io.action")) {
                sendPlain(ex, 404, "not found");
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                sendPlain(ex, 405, "POST only");
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            int cmd = 0;
            int code;
            String msg;
            byte[] answer;
            try {
                Req req = parse(ex, body);
                cmd = req.cmd();
                Command handler = commands.get(cmd);
                if (handler == null) {
                    throw new CommandException(999, "unknown command " + cmd);
                }
                synchronized (store) {
                    Object result = handler.handle(req);
                    code = 100;
                    msg = "ok";
                    answer = envelope(code, msg, result);
                }
            } catch (CommandException e) {
                code = e.code();
                msg = e.getMessage();
                answer = envelope(code, msg, e.result());
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                msg = e.toString();
                answer = envelope(code, msg, null);
            }
            System.err.println("[stub-server] cmd " + cmd + " -> " + code + (code == 100 ? "" : " " + msg));
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
            send(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private byte[] envelope(int code, String msg, Object result) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("result", result);
        return json.writeValueAsBytes(envelope);
    }

    /** Builds the Req from a multipart or a JSON body; a body that cannot be read gives code 400. */
    @SuppressWarnings("unchecked")
    private Req parse(HttpExchange ex, byte[] body) throws CommandException {
        String token = queryParam(ex.getRequestURI().getRawQuery(), "token");
        String boundary = null;
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        if (types != null) {
            for (String type : types) {
                if (boundary == null) {
                    boundary = Multipart.boundary(type);
                }
            }
        }
        try {
            if (boundary != null) {
                Multipart mp = Multipart.parse(body, boundary);
                Map<String, Object> fields = new LinkedHashMap<>(mp.fields);
                int cmd = toInt(fields.remove("cmd"));
                String fileName = mp.fileData == null ? null : saveFile(mp.fileData);
                return new Req(store, cmd, fields, token, mp.fileData == null ? null : mp.filePart, fileName);
            }
            Map<String, Object> root = json.readValue(body, Map.class);
            Object request = root.get("request");
            Map<String, Object> fields = request instanceof Map ? (Map<String, Object>) request : new LinkedHashMap<>();
            return new Req(store, toInt(root.get("cmd")), fields, token, null, null);
        } catch (Exception e) {
            throw new CommandException(400, "bad request: " + e.getMessage());
        }
    }

    private static int toInt(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        return v == null ? 0 : Integer.parseInt(v.toString().trim());
    }

    /** The raw (not decoded) value of a query parameter, or null when absent or empty. */
    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=") && pair.length() > name.length() + 1) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    // ---- /files/

    private void handleFile(HttpExchange ex) throws IOException {
        serve(ex, file(ex.getRequestURI().getPath().substring("/files/".length())));
    }

    /** The older screens' avatars (on GeoService's plain-HTTP server): the user's avatar file. */
    private void handleAvatar(HttpExchange ex) throws IOException {
        Matcher m = AVATAR.matcher(ex.getRequestURI().getPath());
        Store.User u = m.matches() ? store.user(Integer.parseInt(m.group(1).replace("/", ""))) : null;
        serve(ex, u == null || u.avatar == null ? null : file(u.avatar.substring(u.avatar.lastIndexOf('/') + 1)));
    }

    private void serve(HttpExchange ex, Path file) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                sendPlain(ex, 405, "GET only");
            } else if (file == null) {
                sendPlain(ex, 404, "no such file");
            } else {
                byte[] data = Files.readAllBytes(file);
                ex.getResponseHeaders().set("Content-Type", contentType(data));
                if (method.equals("HEAD")) {
                    ex.sendResponseHeaders(200, -1);
                } else {
                    send(ex, 200, data);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** PNG or JPEG by the first bytes (the client labels every upload image/png). */
    static String contentType(byte[] data) {
        if (data.length >= 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length >= 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 && (data[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static void sendPlain(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        send(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
