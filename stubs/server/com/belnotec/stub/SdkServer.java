/*
 * Stand-in for the SDK servers (the sign-in and billing services the code posts to): one small
 * HTTP server on 127.0.0.1 that takes the form-encoded POSTs of the code and answers each
 * `service` in the JSON shapes the code parses. Test scope; the tests and the example runs start
 * it, and `start()` points the `sdk.server` setting at it.
 */
package com.belnotec.stub;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class SdkServer {

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, String>> services = new HashMap<>();

    public SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
    }

    /** Starts the server and points the `sdk.server` setting at it. */
    public SdkServer start() {
        http.start();
        System.setProperty("sdk.server", url());
        return this;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("sdk.server");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Answers the posts whose `service` (or, without one, whose path) is {@code name}. */
    public void on(String name, Function<Map<String, String>, String> handler) {
        services.put(name, handler);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(read(exchange.getRequestBody()));
        String name = form.containsKey("service") ? form.get("service") : exchange.getRequestURI().getPath();
        Function<Map<String, String>, String> handler = services.get(name);
        String body = handler == null ? error(404, "unknown service " + name) : handler.apply(form);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The {"state":{"code":..,"msg":..}} shape of a refused call. */
    public static String error(int code, String msg) {
        return "{\"state\":{\"code\":" + code + ",\"msg\":\"" + msg.replace("\"", "'") + "\"}}";
    }

    static Map<String, String> parse(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }
}
