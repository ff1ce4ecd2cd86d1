/*
 * STAND-IN. This HTTP server stands in for the app's news and back-end servers (the news portal's
 * API, its mobile web pages and images, the push-registration web service and the app-info
 * registration service), which can't be had here. Nothing of the real servers is reproduced
 * beyond what the app's own code reads and posts.
 *
 * One server answers for every host the code names. The test JVM maps those hosts to 127.0.0.1
 * through -Djdk.net.hosts.file=stubs/hosts, and the server listens on 127.0.0.1:80 (port from the
 * system property "newsserver.port"), and for HTTPS on 127.0.0.1:443 ("newsserver.tlsPort") with
 * the JVM's default SSL context: the test JVM takes data/tls.p12, a self-signed certificate for
 * ws.app-backend.example, as its key and trust store. It tells the hosts apart by the Host header
 * only for the request log; paths alone pick the answer.
 *
 *   GET  /api/Home/CoverV2              data/cover.json      (FileHelper data type 1000)
 *   GET  /api/Home/SubscribePackage     data/subscribe.json  (FileHelper data type 1001)
 *   GET  /api/News/Category?id=N        data/categoryN.json  (FileHelper data type 1004), N = 1..5
 *        (also /api/News/Category%3Fid%3DN: NetHelper.downloadSaveFile URL-encodes the last
 *        path segment, query included)
 *   GET  /m/news/<id>, /m/web/<n> (and their desktop forms /news/<id>, /web/<n>), /m/...,
 *        /m/Customer/contact, /Complain.aspx, /
 *        small HTML pages with <title>, <meta name="description">, <meta property="og:image">
 *   GET  /images/....png|.jpg|.jpeg|.gif  a 64x64 solid-colour PNG (colour from the path)
 *   POST /WS/DeviceApnsService.asmx/Receive_gcm_DeviceApns[_V201503]
 *        form fields DeviceToken, Status (register | unregister) -> .asmx XML boolean
 *   POST /API/RegAppInfo.ashx  JSON array of device records -> {"Result":true|false}; HTTPS only
 *
 * Data files are read from the class path (data/<file> next to this class) or else from
 * <user.dir>/stubs/server/com/melmerio/newsserver/data/<file>.
 *
 * Robolectric loads test-side classes through its own class loader (one per sandbox), so a static
 * field is not "one per JVM". The running server's state is therefore kept in JDK-typed objects
 * registered in System.getProperties(); every NewsServer instance, from whichever class loader,
 * is a view over that one state. Server threads are daemons, so a forgotten stop() never holds
 * the JVM open.
 */
package com.melmerio.newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.SSLContext;

public final class NewsServer {

    /** Key under which the running server's state sits in System.getProperties(). */
    private static final String STATE_KEY = "com.melmerio.newsserver.state";

    public static final String WWW = "http://www.newsportal.example";

    private static final String DATA_DIR = "stubs/server/com/melmerio/newsserver/data/";

    private static final String ASMX_PREFIX = "/WS/DeviceApnsService.asmx/";

    // Keys of the shared state map; every value is a JDK type.
    private static final String K_SERVER = "server";
    private static final String K_TLS_SERVER = "tlsServer";
    private static final String K_EXECUTOR = "executor";
    private static final String K_PORT = "port";
    private static final String K_TOKENS = "tokens";
    private static final String K_RECORDS = "records";
    private static final String K_LOG = "log";
    private static final String K_FAIL = "failPaths";
    private static final String K_OVERRIDES = "overrides";

    private final Map<String, Object> state;

    private NewsServer(Map<String, Object> state) {
        this.state = state;
    }

    // ------------------------------------------------------------------ life cycle

    /**
     * Starts the server on 127.0.0.1 and the port of system property "newsserver.port" (default
     * 80). Idempotent: while a server runs in this JVM, returns a view of it.
     *
     * @throws UncheckedIOException when the port can't be bound
     */
    public static NewsServer start() {
        Object lock = System.getProperties();
        synchronized (lock) {
            Map<String, Object> running = runningState();
            if (running != null) {
                return new NewsServer(running);
            }
            int port = Integer.getInteger("newsserver.port", 80);
            Map<String, Object> st = Collections.synchronizedMap(new HashMap<String, Object>());
            st.put(K_TOKENS, Collections.synchronizedSet(new LinkedHashSet<String>()));
            st.put(K_RECORDS, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
            st.put(K_LOG, Collections.synchronizedList(new ArrayList<String>()));
            st.put(K_FAIL, Collections.synchronizedSet(new LinkedHashSet<String>()));
            st.put(K_OVERRIDES, Collections.synchronizedMap(new LinkedHashMap<String, String>()));
            NewsServer ns = new NewsServer(st);
            ns.bind(port);
            System.getProperties().put(STATE_KEY, st);
            return ns;
        }
    }

    /** The running server, or null when none runs in this JVM. */
    public static NewsServer running() {
        synchronized (System.getProperties()) {
            Map<String, Object> st = runningState();
            return st == null ? null : new NewsServer(st);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> runningState() {
        Object o = System.getProperties().get(STATE_KEY);
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    private void bind(int port) {
        final HttpServer server;
        final HttpsServer tlsServer;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.getInteger("newsserver.tlsPort", 443)), 50);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("news server: no default SSL context", e);
        } catch (IOException e) {
            throw new UncheckedIOException("news server: cannot listen on 127.0.0.1:" + port
                    + " (port in use, or not allowed to bind it?)", e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", this::handle);
        // The dispatcher threads inherit the daemon flag of the thread that starts the servers.
        Thread starter = new Thread(() -> {
            server.start();
            tlsServer.start();
        }, "news-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        state.put(K_SERVER, server);
        state.put(K_TLS_SERVER, tlsServer);
        state.put(K_EXECUTOR, executor);
        state.put(K_PORT, server.getAddress().getPort());
    }

    /** Stops the server (if this view's server still runs) and frees the port. */
    public void stop() {
        synchronized (System.getProperties()) {
            if (runningState() == state) {
                System.getProperties().remove(STATE_KEY);
            }
            for (Object server : new Object[] { state.remove(K_SERVER), state.remove(K_TLS_SERVER) }) {
                if (server instanceof HttpServer) {
                    ((HttpServer) server).stop(0);
                }
            }
            Object executor = state.remove(K_EXECUTOR);
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdownNow();
            }
        }
    }

    /** The port the server listens on. */
    public int port() {
        return (Integer) state.get(K_PORT);
    }

    // ------------------------------------------------------------------ what tests look at

    @SuppressWarnings("unchecked")
    private <T> T get(String key) {
        return (T) state.get(key);
    }

    /** Tokens registered through the .asmx endpoint and not unregistered since (a copy). */
    public Set<String> registeredTokens() {
        Set<String> s = get(K_TOKENS);
        synchronized (s) {
            return new LinkedHashSet<String>(s);
        }
    }

    /** Device records accepted by RegAppInfo.ashx, in arrival order (a copy). */
    public List<Map<String, String>> deviceRecords() {
        List<Map<String, String>> l = get(K_RECORDS);
        synchronized (l) {
            return new ArrayList<Map<String, String>>(l);
        }
    }

    /**
     * Requests so far, oldest first, each "METHOD host path" with the host lower-cased and without
     * port, and the path with its query (normalised: "/api/News/Category%3Fid%3D1" is logged as
     * "/api/News/Category?id=1"). A copy.
     */
    public List<String> requests() {
        List<String> l = get(K_LOG);
        synchronized (l) {
            return new ArrayList<String>(l);
        }
    }

    /** Whether some request's "host path" part (after the method) equals or starts with this. */
    public boolean fetched(String hostAndPathPrefix) {
        for (String r : requests()) {
            if (r.substring(r.indexOf(' ') + 1).startsWith(hostAndPathPrefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paths answered with HTTP 500 (live set: add and remove freely). An entry matches the
     * normalised path with its query ("/api/News/Category?id=2") or without it ("/api/Home/CoverV2").
     */
    public Set<String> failPaths() {
        return get(K_FAIL);
    }

    /**
     * Answers this path (matched like failPaths) with the given body instead of the data file,
     * e.g. a changed cover.json for a refresh test; null removes the override.
     */
    public void override(String path, String body) {
        Map<String, String> m = get(K_OVERRIDES);
        if (body == null) {
            m.remove(path);
        } else {
            m.put(path, body);
        }
    }

    /** Clears log, fail paths, overrides, tokens and device records. */
    public void reset() {
        ((List<?>) get(K_LOG)).clear();
        ((Set<?>) get(K_FAIL)).clear();
        ((Map<?, ?>) get(K_OVERRIDES)).clear();
        ((Set<?>) get(K_TOKENS)).clear();
        ((List<?>) get(K_RECORDS)).clear();
    }

    /** The data file's text, as the server serves it (e.g. "cover.json"); null if missing. */
    public static String dataFile(String name) {
        try (InputStream in = NewsServer.class.getResourceAsStream("data/" + name)) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // fall through to the file system
        }
        File f = new File(System.getProperty("user.dir"), DATA_DIR + name);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = ex.getRequestURI();
            // getPath() decodes %3F and %3D, so an encoded query shows up inside the path.
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            int q = path.indexOf('?');
            if (q >= 0) {
                String inner = path.substring(q + 1);
                path = path.substring(0, q);
                query = query.isEmpty() ? inner : inner + "&" + query;
            }
            String target = query.isEmpty() ? path : path + "?" + query;
            String host = hostOf(ex);
            List<String> log = get(K_LOG);
            log.add(method + " " + host + " " + target);

            Set<String> fail = get(K_FAIL);
            if (fail.contains(target) || fail.contains(path)) {
                send(ex, 500, "text/plain; charset=utf-8", "Internal Server Error (test failPaths)");
                return;
            }
            Map<String, String> overrides = get(K_OVERRIDES);
            String o = overrides.get(target);
            if (o == null) {
                o = overrides.get(path);
            }
            if (o != null) {
                String type = o.trim().startsWith("<") ? "text/html; charset=utf-8"
                        : "application/json; charset=utf-8";
                send(ex, 200, type, o);
                return;
            }
            route(ex, method, host, path, params(query), body);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "news server error: " + e);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String method, String host, String path,
            Map<String, String> query, byte[] body) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.equals("/api/home/coverv2")) {
            sendData(ex, "cover.json");
        } else if (lower.equals("/api/home/subscribepackage")) {
            sendData(ex, "subscribe.json");
        } else if (lower.equals("/api/news/category") || lower.startsWith("/api/news/category/")) {
            String id = query.get("id");
            if (id == null && lower.startsWith("/api/news/category/")) {
                id = path.substring("/api/news/category/".length());
            }
            if (id == null || !id.matches("\\d{1,3}")) {
                send(ex, 404, "text/plain; charset=utf-8", "no such category");
            } else {
                sendData(ex, "category" + Integer.parseInt(id) + ".json");
            }
        } else if (lower.startsWith(ASMX_PREFIX.toLowerCase(Locale.ROOT))) {
            String op = path.substring(ASMX_PREFIX.length());
            if (op.equals("Receive_gcm_DeviceApns_V201503") || op.equals("Receive_gcm_DeviceApns")) {
                Map<String, String> form = new HashMap<String, String>(query);
                form.putAll(params(new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, "text/xml; charset=utf-8", asmxBoolean(deviceApns(form)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "no such operation");
            }
        } else if (lower.equals("/api/regappinfo.ashx") && !(ex instanceof HttpsExchange)) {
            send(ex, 403, "text/plain; charset=utf-8", "HTTPS only");
        } else if (lower.equals("/api/regappinfo.ashx")) {
            boolean ok = regAppInfo(new String(body, StandardCharsets.UTF_8));
            send(ex, 200, "application/json; charset=utf-8", "{\"Result\":" + ok + "}");
        } else if (lower.startsWith("/images/")) {
            if (lower.matches(".*\\.(png|jpe?g|gif)$")) {
                sendBytes(ex, 200, "image/png", png(64, 64, colourOf(path)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } else if (lower.startsWith("/m/") || lower.equals("/m") || lower.equals("/")
                || lower.equals("/complain.aspx") || lower.startsWith("/news/") || lower.startsWith("/web/")) {
            send(ex, 200, "text/html; charset=utf-8", page(method, host, path));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    private static String hostOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isEmpty()) {
            return ex.getLocalAddress().getAddress().getHostAddress();
        }
        int colon = h.lastIndexOf(':');
        if (colon > 0 && h.indexOf(']') < colon) {
            h = h.substring(0, colon);
        }
        return h.toLowerCase(Locale.ROOT);
    }

    // ------------------------------------------------------------------ registration endpoints

    private boolean deviceApns(Map<String, String> form) {
        String token = form.get("DeviceToken");
        String status = form.get("Status");
        if (token == null || token.isEmpty() || status == null) {
            return false;
        }
        Set<String> tokens = get(K_TOKENS);
        if (status.equalsIgnoreCase("register")) {
            tokens.add(token);
            return true;
        }
        if (status.equalsIgnoreCase("unregister")) {
            return tokens.remove(token);
        }
        return false;
    }

    private static String asmxBoolean(boolean b) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
                + "<boolean xmlns=\"http://tempuri.org/\">" + b + "</boolean>";
    }

    /** Keeps every record that has AppName, DeviceToken, DeviceModel, DeviceVersion. */
    private boolean regAppInfo(String body) {
        Object parsed;
        try {
            parsed = new Json(body).parseDocument();
        } catch (IllegalArgumentException e) {
            return false;
        }
        List<Object> items = new ArrayList<Object>();
        if (parsed instanceof List) {
            items.addAll((List<?>) parsed);
        } else if (parsed instanceof Map) {
            items.add(parsed);
        }
        if (items.isEmpty()) {
            return false;
        }
        boolean allOk = true;
        List<Map<String, String>> records = get(K_RECORDS);
        for (Object item : items) {
            if (!(item instanceof Map)) {
                allOk = false;
                continue;
            }
            Map<String, String> rec = new LinkedHashMap<String, String>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                rec.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            boolean ok = true;
            for (String k : new String[] {"AppName", "DeviceToken", "DeviceModel", "DeviceVersion"}) {
                String v = rec.get(k);
                if (v == null || v.isEmpty()) {
                    ok = false;
                }
            }
            if (ok) {
                records.add(Collections.unmodifiableMap(rec));
            } else {
                allOk = false;
            }
        }
        return allOk;
    }

    // ------------------------------------------------------------------ pages

    private static volatile Map<String, String> newsTitles;

    /** Id -> title of every news in cover.json and category1..5.json. */
    private static Map<String, String> newsTitles() {
        Map<String, String> m = newsTitles;
        if (m != null) {
            return m;
        }
        m = new HashMap<String, String>();
        List<Object> lists = new ArrayList<Object>();
        try {
            String cover = dataFile("cover.json");
            if (cover != null) {
                lists.add(((Map<?, ?>) new Json(cover).parseDocument()).get("News"));
            }
            for (int i = 1; i <= 5; i++) {
                String c = dataFile("category" + i + ".json");
                if (c != null) {
                    for (Object sub : (List<?>) new Json(c).parseDocument()) {
                        lists.add(((Map<?, ?>) sub).get("NewsList"));
                    }
                }
            }
        } catch (RuntimeException e) {
            // a broken data file leaves the titles it could read
        }
        for (Object l : lists) {
            if (l instanceof List) {
                for (Object n : (List<?>) l) {
                    if (n instanceof Map) {
                        Map<?, ?> news = (Map<?, ?>) n;
                        m.put(String.valueOf(news.get("Id")), String.valueOf(news.get("Title")));
                    }
                }
            }
        }
        newsTitles = m;
        return m;
    }

    private static final Map<String, String> WEB_TITLES = new HashMap<String, String>();
    static {
        WEB_TITLES.put("0", "封面故事");
        WEB_TITLES.put("1", "影音");
        WEB_TITLES.put("2", "專題");
        WEB_TITLES.put("3", "直播");
        WEB_TITLES.put("10", "觀點");
        WEB_TITLES.put("20", "新聞網");
        WEB_TITLES.put("21", "週刊");
    }

    /**
     * The page for a path: /m/news/<id> is titled with that news' title ("新聞 <id>" if unknown),
     * /m/web/<n> with its menu or category name ("網頁 <n>" if unknown).
     */
    public static String pageTitle(String path) {
        String p = desktopToMobile(path);
        if (p.startsWith("/m/news/")) {
            String id = p.substring("/m/news/".length());
            String t = newsTitles().get(id);
            return t != null ? t : "新聞 " + id;
        }
        if (p.startsWith("/m/web/")) {
            String n = p.substring("/m/web/".length());
            String t = WEB_TITLES.get(n);
            return t != null ? t : "網頁 " + n;
        }
        if (p.equalsIgnoreCase("/m/Customer/contact")) {
            return "意見回饋";
        }
        if (p.equalsIgnoreCase("/Complain.aspx")) {
            return "爆料專區";
        }
        return "新聞網";
    }

    /** A desktop page (/news/<id>, /web/<n>) is the same page as its mobile one, without a trailing slash. */
    private static String desktopToMobile(String path) {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return p.startsWith("/news/") || p.startsWith("/web/") ? "/m" + p : p;
    }

    /** The og:image of a page's path (an image this server serves). */
    public static String pageImage(String path) {
        String p = desktopToMobile(path);
        if (p.startsWith("/m/news/")) {
            return WWW + "/images/news/" + p.substring("/m/news/".length()) + ".jpg";
        }
        if (p.startsWith("/m/web/")) {
            return WWW + "/images/web/" + p.substring("/m/web/".length()) + ".png";
        }
        return WWW + "/images/share.png";
    }

    /** The meta description of a page's path. */
    public static String pageDescription(String path) {
        return pageTitle(path) + "：新聞網行動版內容摘要。";
    }

    private static String page(String method, String host, String path) {
        String title = pageTitle(path);
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<html lang=\"zh-Hant\">\n<head>\n")
                .append("<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<title>").append(esc(title)).append("</title>\n")
                .append("<meta name=\"description\" content=\"").append(esc(pageDescription(path))).append("\">\n")
                .append("<meta property=\"og:title\" content=\"").append(esc(title)).append("\">\n")
                .append("<meta property=\"og:image\" content=\"").append(esc(pageImage(path))).append("\">\n")
                .append("<meta property=\"og:url\" content=\"http://").append(esc(host)).append(esc(path)).append("\">\n")
                .append("</head>\n<body>\n<h1>").append(esc(title)).append("</h1>\n");
        if (path.equalsIgnoreCase("/m/Customer/contact")) {
            if (method.equals("POST")) {
                b.append("<p>感謝您的意見，我們會盡快回覆。</p>\n");
            } else {
                b.append("<form method=\"post\" action=\"/m/Customer/contact\">\n")
                        .append("<input type=\"email\" name=\"Email\" placeholder=\"電子郵件\">\n")
                        .append("<textarea name=\"Message\" placeholder=\"您的意見\"></textarea>\n")
                        .append("<button type=\"submit\">送出</button>\n</form>\n");
            }
        } else {
            b.append("<img src=\"").append(esc(pageImage(path))).append("\" alt=\"\">\n")
                    .append("<p>").append(esc(pageDescription(path))).append("</p>\n")
                    .append("<p><a href=\"").append(WWW).append("/m/web/1\">影音</a> ")
                    .append("<a href=\"").append(WWW).append("/m/web/2\">專題</a></p>\n");
        }
        b.append("</body>\n</html>\n");
        return b.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ images

    private static int colourOf(String path) {
        int h = path.hashCode();
        // keep it mid-bright so it is never plain black or white
        int r = 64 + ((h >>> 16) & 0x7f), g = 64 + ((h >>> 8) & 0x7f), b = 64 + (h & 0x7f);
        return (r << 16) | (g << 8) | b;
    }

    /** A width x height PNG of one RGB colour, encoded here (no java.desktop needed). */
    public static byte[] png(int width, int height, int rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type: truecolour
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    // ------------------------------------------------------------------ I/O helpers

    private void sendData(HttpExchange ex, String file) throws IOException {
        String text = dataFile(file);
        if (text == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no data file " + file);
        } else {
            send(ex, 200, "application/json; charset=utf-8", text);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        sendBytes(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Form or query decoding: a=b&c=d, '+' and %XX as URLDecoder reads them. */
    private static Map<String, String> params(String s) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /**
     * A minimal JSON reader (org.json lives only inside Android's jar): objects become
     * LinkedHashMap, arrays ArrayList, strings String, numbers their literal text, true/false
     * Boolean, null null. Malformed input throws IllegalArgumentException.
     */
    static final class Json {
        private final String s;
        private int p;

        Json(String s) {
            this.s = s;
        }

        Object parseDocument() {
            if (s.startsWith("\uFEFF")) {
                p = 1; // byte-order mark
            }
            Object v = value();
            ws();
            if (p != s.length()) {
                throw error("trailing text");
            }
            return v;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + p);
        }

        private void ws() {
            while (p < s.length() && Character.isWhitespace(s.charAt(p))) {
                p++;
            }
        }

        private Object value() {
            ws();
            if (p >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(p);
            if (c == '{') {
                p++;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                ws();
                if (peek('}')) {
                    return m;
                }
                do {
                    ws();
                    if (p >= s.length() || s.charAt(p) != '"') {
                        throw error("key expected");
                    }
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                p++;
                List<Object> l = new ArrayList<Object>();
                ws();
                if (peek(']')) {
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", p)) {
                p += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", p)) {
                p += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", p)) {
                p += 4;
                return null;
            }
            int start = p;
            while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) {
                p++;
            }
            if (start == p) {
                throw error("value expected");
            }
            return s.substring(start, p);
        }

        private boolean peek(char c) {
            if (p < s.length() && s.charAt(p) == c) {
                p++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw error("'" + c + "' expected");
            }
        }

        private String string() {
            p++; // opening quote
            StringBuilder b = new StringBuilder();
            while (true) {
                if (p >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(p++);
                if (c == '"') {
                    return b.toString();
                }
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                if (p >= s.length()) {
                    throw error("bad escape");
                }
                char e = s.charAt(p++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u':
                        if (p + 4 > s.length()) {
                            throw error("bad \\u escape");
                        }
                        try {
                            b.append((char) Integer.parseInt(s.substring(p, p + 4), 16));
                        } catch (NumberFormatException x) {
                            throw error("bad \\u escape");
                        }
                        p += 4;
                        break;
                    default: b.append(e); // \" \\ \/
                }
            }
        }
    }

    // ------------------------------------------------------------------ manual use

    /** Starts the server (port: -Dnewsserver.port, default 80), prints the port, runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        NewsServer s = start();
        System.out.println("news server listening on 127.0.0.1:" + s.port());
        System.out.flush();
        Thread.currentThread().join();
    }
}
