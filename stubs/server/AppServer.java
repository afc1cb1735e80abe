package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: a small working server on this machine
 * for the two calls the app makes (plain JDK). downloader/user/init creates a user from the
 * request and answers it with the configures this server holds; downloader/feedback/add stores
 * what it is sent. Answers are {resultCode, resultMsg, result}, resultCode 0 on success.
 * The app finds it through the system property whats.server. Alone: java server.AppServer PORT
 */
public class AppServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    public final List<Map<String, Object>> users = new ArrayList<>();
    public final List<Map<String, String>> feedbacks = new ArrayList<>();
    public final List<Map<String, Object>> configures = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();

    public AppServer(int port) throws IOException {
        Map<String, Object> configure = new LinkedHashMap<>();
        configure.put("id", "1");
        configure.put("name", "statuses");
        configures.add(configure);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/downloader/user/init", this::registerUser);
        http.createContext("/downloader/feedback/add", this::addFeedback);
        http.start();
    }

    /** The base URL the app is to use, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void registerUser(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        int number = users.size() + 1;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", "u" + number + "-" + Long.toHexString(System.nanoTime()));
        user.put("createTime", String.valueOf(System.currentTimeMillis()));
        user.put("invitationNumber", 0);
        user.put("vipPrivilege", 0);
        user.put("account", "guest" + number + "_" + params.get("lang"));
        user.put("invitationCode", Integer.toString(number * 7919 + 46656, 36).toUpperCase());
        users.add(user);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user", user);
        result.put("configures", configures);
        answer(exchange, 0, "ok", result);
    }

    private synchronized void addFeedback(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            answer(exchange, 1, "content is empty", null);
            return;
        }
        feedbacks.add(params);
        answer(exchange, 0, "ok", null);
    }

    private Map<String, String> params(HttpExchange exchange) throws UnsupportedEncodingException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private void answer(HttpExchange exchange, int code, String msg, Object result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultCode", code);
        body.put("resultMsg", msg);
        body.put("result", result);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.parseInt(args[0]));
        System.out.println("app server at " + server.baseUrl());
    }
}
