// Stand-in back end for the app (stub server): a small HTTP server (JDK com.sun.net.httpserver,
// no framework) on the loopback address. It keeps its state in memory, seeded from a JSON file,
// and answers every POST, whatever its path, by the action the app's request names (Gateway
// reads both of the app's gateways), and a GET of PHOTO_PATH + a courier's id with the courier's
// head picture (a team has none). Start: StubServer <port, 0 = any free one> <seed.json>.
package com.prisalin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final String PHOTO_PATH = "/photo/";

    private final Actions actions = new Actions();
    private State state;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        LoginActions.register(actions);
        BaseInfoActions.register(actions);
        OrderActions.register(actions);
        ExpressActions.register(actions);
        WaybillActions.register(actions);
        MessageActions.register(actions);
        MyAreaActions.register(actions);
        WalletActions.register(actions);
        ComplaintActions.register(actions);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        final StubServer stub = new StubServer();
        int bound = stub.start(port, seed);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + bound + "/ (seed " + seed + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stub.stop();
            }
        }));
    }

    public int start(int port, File seed) throws IOException {
        try (InputStream in = new FileInputStream(seed)) {
            return start(port, in);
        }
    }

    /** Loads the seed and listens on 127.0.0.1:port (0: a free port); returns the bound port. */
    public int start(int port, InputStream seed) throws IOException {
        state = State.load(new InputStreamReader(seed, StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public State getState() {
        return state;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] out;
            int status = 200;
            String type = "application/json; charset=utf-8";
            String path = exchange.getRequestURI().getPath();
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                out = answer(readAll(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equalsIgnoreCase(exchange.getRequestMethod()) && path.startsWith(PHOTO_PATH)) {
                out = photo(path.substring(PHOTO_PATH.length()));
                status = out.length > 0 ? 200 : 404;
                type = "image/jpeg";
            } else {
                status = 405;
                out = Gateway.error(Gateway.INVALID_REQUEST, "只接受POST请求", false).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    /** The head picture of the courier with that id; none when there is no such courier or picture (or a team asked). */
    private byte[] photo(String deliveryManId) {
        synchronized (state) {
            Courier courier = state.courierOfId(deliveryManId);
            return courier == null || courier.headPic == null ? new byte[0] : Base64.getDecoder().decode(courier.headPic);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One request body in, one reply body out. */
    String answer(String body) {
        Gateway.Incoming in;
        try {
            in = Gateway.parse(body);
        } catch (IllegalArgumentException e) {
            log("?", "fail: " + e.getMessage());
            return Gateway.error(Gateway.INVALID_REQUEST, e.getMessage(), false);
        }
        // The app sends a token only with the requests it ciphers, and then deciphers the reply.
        boolean ciphered = !Call.isEmpty(in.token);
        if (in.sign != null && !Gateway.signOk(in)) {
            log(in.action, "fail: bad sign");
            return Gateway.error(Gateway.SIGN_ERROR, "签名错误", ciphered);
        }
        State.Session session = null;
        if (ciphered) {
            session = state.session(in.token);
            if (session == null) {
                log(in.action, "token expired");
                return Gateway.error(Gateway.TOKEN_EXPIRED, "登录已失效，请重新登录", true);
            }
        }
        JsonObject data = Gateway.data(in, session);
        if (data == null) {
            log(in.action, "fail: data not readable");
            return Gateway.error(Gateway.GET_ORIGIN_WORDS_FAIL, "数据解密失败", ciphered);
        }
        Actions.Entry entry = actions.get(in.action);
        if (entry == null) {
            log(in.action, "fail: no such action");
            return Gateway.error(Gateway.NO_SUCH_ACTION, "暂不支持该接口：" + in.action, ciphered);
        }
        if (entry.needsSession && session == null) {
            log(in.action, "no token");
            return Gateway.error(Gateway.TOKEN_EXPIRED, "登录已失效，请重新登录", ciphered);
        }
        Reply reply;
        synchronized (state) {
            reply = entry.action.handle(new Call(state, in.action, data, session));
        }
        log(in.action, reply.result ? "ok" : "fail: " + reply.remark);
        return Gateway.reply(reply, in, session);
    }

    private static void log(String action, String outcome) {
        System.out.println("[stub-server] " + action + " -> " + outcome);
    }
}
