package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote hosts (account, api, ad, chat, partner, gateway), on the loopback
 * address only. The app reaches it when the system property app.server is set: each request is
 * sent to http://127.0.0.1:port/same-path with the original host kept in the Host header.
 * State lives in memory, seeded from seed.json.
 */
public final class Server {
    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    final Router router;
    private final ChatSocket socket;

    private Server(HttpServer http, ExecutorService pool, State state, Router router) {
        this.http = http;
        this.pool = pool;
        this.state = state;
        this.router = router;
        this.socket = ChatSocket.start(state);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh state from seed.json. */
    public static Server start(int port) {
        try {
            State state = State.load();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            Router router = new Router(state);
            Server server = new Server(http, pool, state, router);
            state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
            Routes.registerAll(router, state);
            http.createContext("/", server::handle);
            // The chat socket has its own port (the JDK server cannot upgrade to a websocket): redirect there.
            http.createContext("/socket.io/", ex -> {
                String q = ex.getRequestURI().getRawQuery();
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + server.socket.port() + "/socket.io/" + (q == null ? "" : "?" + q));
                ex.sendResponseHeaders(307, -1);
                ex.close();
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app's app.server property should name. */
    public String url() { return state.baseUrl; }

    /** The chat socket's own port (clients may also reach it through /socket.io/ on port()). */
    public int socketPort() { return socket.port(); }

    /** Server setting: the lifetime in seconds of the access tokens issued from now on (default 3600). */
    public void setTokenLifetime(long seconds) {
        synchronized (state) { state.tokenLifetime = seconds; }
    }

    /** Server setting: the splash ad's campaign identifier (null: no campaign runs, the splash route answers no everytimeAd). */
    public void setSplashAdIdentifier(String identifier) {
        synchronized (state) { J.obj(state.db, "splashAd").addProperty("identifier", identifier); }
    }

    /** Ends every session of the account (its access and refresh tokens answer 401 from now on). */
    public void endSessions(String userid) {
        synchronized (state) {
            JsonObject acc = state.accountByUserid(userid);
            if (acc != null) state.revokeAll(J.l(acc, "id"));
        }
    }

    public void stop() {
        socket.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            Req req = new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                    ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            Resp resp = router.dispatch(req);
            if (Boolean.getBoolean("stubserver.log")) {
                System.err.println("[stubserver] " + req.method + " " + req.host + req.path + " -> " + resp.status);
            }
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            boolean head = "HEAD".equalsIgnoreCase(req.method);
            ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
            if (!head && resp.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) { out.write(resp.body); }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Server s = start(port);
        System.out.println("stubserver listening on " + s.url() + " (set -Dapp.server=" + s.url() + " in the app)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
