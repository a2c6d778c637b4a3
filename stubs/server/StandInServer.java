/*
 * Stand-in for the app's own servers (API, remote config, content blocks, account ...), which cannot be reached here:
 * one JDK HTTP server on 127.0.0.1. Each group of endpoints is a class with a static install(StandInServer) that
 * registers its paths; every answer is computed from the request. Tests and the start command run it with start(),
 * and the app's host settings point at baseUrl().
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** One endpoint: the request in, the JSON (or other text) body out. */
    public interface Endpoint {
        String handle(Request request) throws Exception;
    }

    /** What an endpoint reads of a request: method, path, query and form parameters, headers and the raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toString(StandardCharsets.UTF_8);
            }
            params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) parse(body, params);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Thrown by an endpoint to answer with an HTTP error status. */
    public static final class Failure extends Exception {
        final int status;
        /** The body's code: the HTTP status, or a code of the server's own beside it. */
        final int code;

        public Failure(int status, String message) {
            this(status, status, message);
        }

        public Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** The app servers' answer envelope: {"code":code,"msg":msg,"data":data}. */
    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** A plain placeholder picture of the given size carrying one line of text on a solid ground, as a data address. */
    public static String picture(String text, int ground, int width, int height) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(ground));
        g.fillRect(0, 0, width, height);
        g.setColor(ground == 0xE0E0E0 || ground == 0xFFFFFF ? java.awt.Color.BLACK : java.awt.Color.WHITE);
        g.drawString(text, width / 15, height / 10);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static StandInServer running;

    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once per process (port from -Dstandin.port, else a free one) with every endpoint group. */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) return running;
        StandInServer server = new StandInServer(Integer.getInteger("standin.port", 0));
        // each endpoint group registers its paths here, one line a group
        CouponEndpoints.install(server);
        ConfigEndpoints.install(server);
        AdEndpoints.install(server);
        AccountEndpoints.install(server);
        QifuEndpoints.install(server);
        FateEndpoints.install(server);
        DressEndpoints.install(server);
        TongShengEndpoints.install(server);
        ShengXiaoEndpoints.install(server);
        OrderEndpoints.install(server);
        DreamEndpoints.install(server);
        FolkloreEndpoints.install(server);
        HandbookEndpoints.install(server);
        WallpaperEndpoints.install(server);
        ArchivesEndpoints.install(server);
        NewsEndpoints.install(server);
        RemindEndpoints.install(server);
        FestivalEndpoints.install(server);
        LuopanEndpoints.install(server);
        ElreVanEndpoints.install(server);
        GarraTixEndpoints.install(server);
        XingZuoEndpoints.install(server);
        VipEndpoints.install(server);
        LuckPictureEndpoints.install(server);
        CourseEndpoints.install(server);
        GujiEndpoints.install(server);
        HuangLiBookEndpoints.install(server);
        ShenShaExplainEndpoints.install(server);
        MissionEndpoints.install(server);
        PondEndpoints.install(server);
        SolarTermEndpoints.install(server);
        LampEndpoints.install(server);
        ExplainEndpoints.install(server);
        WeatherEndpoints.install(server);
        ChoiceEndpoints.install(server);
        WidgetEndpoints.install(server);
        GongPinEndpoints.install(server);
        LingFuEndpoints.install(server);
        CbgEndpoints.install(server);
        WelfareEndpoints.install(server);
        AlmanacPictureEndpoints.install(server);
        ThemeEndpoints.install(server);
        ContactEndpoints.install(server);
        server.http.start();
        running = server;
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers an endpoint for a path and everything below it. */
    public void handle(String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            int status = 200;
            String body;
            try {
                body = endpoint.handle(new Request(exchange));
            } catch (Failure f) {
                status = f.status;
                body = "{\"code\":" + f.code + ",\"msg\":\"" + f.getMessage().replace("\"", "'") + "\"}";
            } catch (Exception e) {
                status = 500;
                body = "{\"code\":500,\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
