package stubserver;

import com.google.gson.JsonObject;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.EngineIoWebSocket;
import io.socket.engineio.server.utils.ParseQS;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.http.HttpField;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerUpgradeRequest;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat socket (socket.io v4 / engine.io v4, websocket transport) of chat rooms and letter boxes,
 * on its own loopback port (Jetty 12 websocket + io.socket socket.io-server). The app connects with
 * the query {@code id=<roomId or boxId>} and its {@code x-et-token} header; the socket joins that
 * room or box when the token's user is a member. The HTTP server answers /socket.io/ with a 307 to
 * this port, so a client aimed at the main address (directly, or through the app's redirect
 * interceptor) ends up here. ChatRoutes calls {@link #emit} after each change it makes; the event goes
 * to every socket of that room or box (the sender's too: the app matches its own message by nonce).
 * Polling is not served (the app uses the websocket transport only).
 */
public final class ChatSocket {
    private static final Map<State, ChatSocket> RUNNING = new ConcurrentHashMap<>();

    private final State state;
    private final org.eclipse.jetty.server.Server jetty;
    private final EngineIoServer engine;
    private final SocketIoNamespace ns;
    /** One thread, so events leave in the order the routes made them. */
    private final ExecutorService out = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stubserver-socket");
        t.setDaemon(true);
        return t;
    });

    private ChatSocket(State state) throws Exception {
        this.state = state;
        EngineIoServerOptions options = EngineIoServerOptions.newFromDefault();
        options.setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL);
        engine = new EngineIoServer(options);
        ns = new SocketIoServer(engine).namespace("/");
        ns.on("connection", args -> onConnect((SocketIoSocket) args[0]));

        jetty = new org.eclipse.jetty.server.Server();
        ServerConnector connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        ContextHandler context = new ContextHandler("/");
        context.setHandler(WebSocketUpgradeHandler.from(jetty, context,
                container -> container.addMapping("/socket.io/*", (req, resp, cb) -> new Endpoint(engine, req))));
        jetty.setHandler(context);
        jetty.start();
    }

    /** Starts the socket server of this state (any free loopback port). */
    static ChatSocket start(State state) {
        try {
            ChatSocket socket = new ChatSocket(state);
            RUNNING.put(state, socket);
            return socket;
        } catch (Exception e) {
            throw new IllegalStateException("chat socket did not start", e);
        }
    }

    int port() { return ((ServerConnector) jetty.getConnectors()[0]).getLocalPort(); }

    void stop() {
        RUNNING.remove(state, this);
        out.shutdownNow();
        engine.shutdown();
        try { jetty.stop(); } catch (Exception ignored) { }
    }

    /** Sends the event to every socket joined to the room or letter box (no-op when no socket server runs). */
    static void emit(State state, long targetId, String event, JsonObject payload) {
        ChatSocket socket = RUNNING.get(state);
        if (socket == null) return;
        String json = payload.toString();
        socket.out.execute(() -> {
            try {
                socket.ns.broadcast("t" + targetId, event, new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void onConnect(SocketIoSocket socket) {
        long id = Routes.parseLong(socket.getInitialQuery().get("id"), -1);
        String token = first(socket.getInitialHeaders(), "x-et-token");
        boolean member;
        synchronized (state) {
            JsonObject user = token == null ? null : state.userForAccessToken(token);
            member = user != null && ChatRoutes.socketTarget(state, J.l(user, "id"), id) != null;
        }
        if (Boolean.getBoolean("stubserver.log")) {
            System.err.println("[stubserver] socket id=" + id + (member ? " joined" : " refused"));
        }
        if (member) socket.joinRoom("t" + id);
        else socket.disconnect(true);
    }

    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** One websocket connection handed to engine.io. */
    public static final class Endpoint extends EngineIoWebSocket implements Session.Listener.AutoDemanding {
        private final EngineIoServer engine;
        private final Map<String, String> query;
        private final Map<String, List<String>> headers = new HashMap<>();
        private volatile Session session;

        Endpoint(EngineIoServer engine, ServerUpgradeRequest req) {
            this.engine = engine;
            String q = req.getHttpURI().getQuery();
            this.query = q == null ? new HashMap<>() : ParseQS.decode(q);
            for (HttpField f : req.getHeaders()) {
                headers.computeIfAbsent(f.getName().toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(f.getValue());
            }
        }

        @Override public Map<String, String> getQuery() { return query; }
        @Override public Map<String, List<String>> getConnectionHeaders() { return headers; }

        @Override public synchronized void write(String message) {
            Session s = session;
            if (s != null) s.sendText(message, Callback.NOOP);
        }

        @Override public synchronized void write(byte[] message) {
            Session s = session;
            if (s != null) s.sendBinary(ByteBuffer.wrap(message), Callback.NOOP);
        }

        @Override public void close() {
            Session s = session;
            if (s != null) s.close();
        }

        @Override public void onWebSocketOpen(Session s) {
            session = s;
            engine.handleWebSocket(this);
        }

        @Override public void onWebSocketText(String message) { emit("message", message); }

        @Override public void onWebSocketBinary(ByteBuffer payload, Callback callback) {
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            emit("message", (Object) bytes);
            callback.succeed();
        }

        @Override public void onWebSocketClose(int statusCode, String reason) {
            session = null;
            emit("close");
        }

        @Override public void onWebSocketError(Throwable cause) {
            emit("error", "write error", String.valueOf(cause.getMessage()));
        }
    }
}
