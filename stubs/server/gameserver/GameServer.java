// Stand-in for the game's own server: a small HTTP server on 127.0.0.1 (a free port) that answers
// from the data a run gives it, kept in memory: app params, accounts, WeChat logins, a resource
// descriptor and a folder of files.
package gameserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
    public final Map<String, String> params = new ConcurrentHashMap<>();
    /** E-mail accounts: address to password. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    public final Set<String> phones = ConcurrentHashMap.newKeySet();
    /** WeChat logins: auth code to the token made for it. */
    public final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    /** Served under /files/. */
    public File files;
    /** The zip URL that /resource describes; null: no resource. */
    public volatile String resourceZipUrl;
    public volatile Headers lastHeaders;
    private final HttpServer http;

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastHeaders = exchange.getRequestHeaders();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> in = form(exchange.getRequestURI().getRawQuery());
        in.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body = null;
        try {
            if (path.startsWith("/files/")) {
                File file = new File(files, path.substring(7));
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else {
                JSONObject answer = answer(path, in);
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> in) throws JSONException {
        String email = in.get("email");
        String phone = in.get("phone");
        switch (path) {
            case "/CommonServices/V1/getParams": {
                String key = in.get("paramsKey");
                if (key == null || !params.containsKey(key)) {
                    return status(40400);
                }
                JSONObject entry = new JSONObject().put("paramsKey", key).put("paramsValue", params.get(key));
                return status(200).put("data", new JSONObject().put("paramsList", new JSONArray().put(entry)));
            }
            case "/resource":
                return resourceZipUrl == null ? status(40400).put("info", "no resource")
                        : status(200).put("info", "success")
                        .put("data", new JSONObject().put("resource_zip_url", resourceZipUrl));
            case "/user/emailExist":
                return email == null || !email.contains("@") ? status(40100)
                        : status(accounts.containsKey(email) ? 200 : 40201);
            case "/user/registerEmail":
                if (email == null || !email.contains("@") || in.get("password") == null) {
                    return status(40100);
                }
                return status(accounts.putIfAbsent(email, in.get("password")) == null ? 200 : 40202);
            case "/user/phoneExist":
                return phone == null ? status(40100) : status(phones.contains(phone) ? 200 : 40200);
            case "/user/phoneCode":
                return phone == null ? status(40100) : status(phones.contains(phone) ? 40202 : 200);
            case "/user/loginEmail":
                if (email == null || !in.getOrDefault("password", "").equals(accounts.get(email))) {
                    return status(40300);
                }
                return status(200).put("data", new JSONObject().put("email", email)
                        .put("token", Integer.toHexString((email + accounts.get(email)).hashCode())));
            case "/user/wxLogin": {
                String code = in.get("code");
                if (code == null || code.isEmpty()) {
                    return status(40100);
                }
                String token = wxTokens.computeIfAbsent(code, c -> UUID.randomUUID().toString());
                return status(200).put("data", new JSONObject().put("token", token));
            }
            default:
                return null;
        }
    }

    private static JSONObject status(int status) throws JSONException {
        return new JSONObject().put("status", status);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }
}
