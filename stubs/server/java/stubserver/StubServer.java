/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server on 127.0.0.1 (JDK httpserver + Gson)
 * serving the paths the app calls (ClientApi/..., ShopApi/..., BussinessApi/..., image paths). It keeps its data in
 * memory, seeded from the JSON files beside it (one an area, see Store), and computes every answer from the request
 * and that store. Each area of the app has its endpoint class here (AccountApi, HomeApi, MerchantApi, ...).
 * start() also sets the JVM proxy settings, so that every host and fixed address the app names reaches this server.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    /** One endpoint: computes the reply to a request from the store. */
    public interface Endpoint {
        JsonElement answer(Req req, Store store);
    }

    private static StubServer running;

    public final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer server;
    /** The paths asked for, last first; tests read it to see what the app called. */
    public final java.util.LinkedList<String> calls = new java.util.LinkedList<>();
    /** The request URIs as sent (with their queries), last first; guarded by calls. */
    public final java.util.LinkedList<String> uris = new java.util.LinkedList<>();

    public StubServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        HomeApi.register(this);
        MerchantApi.register(this);
        MerchantOrderApi.register(this);
        MarketApi.register(this);
        MarketOrderApi.register(this);
        WalletApi.register(this);
        DiscoverApi.register(this);
        BusinessApi.register(this);
    }

    /** Starts the server (once per JVM) with a fresh store from the seed files and points the proxy settings at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            running = new StubServer(Store.seeded());
            running.listen();
        } else {
            synchronized (running.store) {
                running.store.reset();
            }
            synchronized (running.calls) {
                running.calls.clear();
                running.uris.clear();
            }
        }
        return running;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (calls) {
                calls.addFirst(path);
                uris.addFirst(ex.getRequestURI().toString());
            }
            Endpoint endpoint = endpoints.get(path.toLowerCase(Locale.ROOT));
            if (endpoint == null && Images.isImagePath(path)) {
                send(ex, 200, "image/png", Images.placeholder());
                return;
            }
            if (endpoint == null) {
                send(ex, 404, "application/json", Req.error("no such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer;
            synchronized (store) {
                answer = endpoint.answer(req, store);
            }
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The envelope most replies use. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Statues", "Success");
        o.addProperty("Message", "");
        o.add("Data", data);
        return o;
    }
}
