// Stand-in for the school's server (Service2k.asmx), which can't be had here: a small working
// replacement that answers each call the app makes from school.json beside it and from what the
// app sends. Sign-up, password changes and profile updates change its users in memory until it stops.
// The app keeps its own URLs: the JVM's proxy setting (http.proxyHost, http.proxyPort) sends them here.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Service2k implements HttpHandler {
    private final JSONObject school;
    private final HttpServer server;

    private Service2k(int port) throws IOException, JSONException {
        school = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/school.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on the port (0: any free one) and points the JVM's HTTP proxy setting at it. */
    public static Service2k start(int port) throws IOException, JSONException {
        Service2k service = new Service2k(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        if (!path.startsWith("/Service2k.asmx/")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try {
            synchronized (this) {
                body = new JSONObject().put("result", answer(path.substring("/Service2k.asmx/".length()), query(uri.getRawQuery())))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String call, Map<String, String> q) throws JSONException {
        JSONArray users = school.getJSONArray("users");
        JSONObject user;
        switch (call) {
            case "GET_SPLASH":
                return result("1", "", new JSONArray().put(school.getJSONObject("school"))).put("branches", school.getJSONArray("branches"));
            case "GET_SIDEMENU":
                JSONObject menu = school.getJSONObject("menu");
                return result("1", "", new JSONArray()).put("before_login", menu.getJSONArray("before_login"))
                        .put("after_login", menu.getJSONArray("after_login"));
            case "GET_LOGIN":
                user = find(users, "TB_EMAIL", q.get("email"));
                if (user == null || !user.getString("TB_PASSWORD").equals(q.get("password"))) {
                    return result("0", "Invalid email or password", new JSONArray());
                }
                return profile("Login successful", user);
            case "INSERT_SIGNUP":
                if (find(users, "TB_EMAIL", q.get("TB_EMAIL")) != null) {
                    return result("0", "This email is already registered", new JSONArray());
                }
                int id = users.length() + 1;
                user = new JSONObject().put("TB_USERID", id).put("TB_PARENTID", "P" + (1000 + id)).put("TB_PHOTO", "");
                for (String key : new String[]{"TB_FULLNAME", "TB_EMAIL", "TB_MOBILE", "TB_GENDER", "TB_DOB", "TB_PASSWORD"}) {
                    user.put(key, q.get(key));
                }
                users.put(user);
                return profile("Registration successful", user);
            case "GET_CHANGE_PASS":
                user = find(users, "TB_USERID", q.get("ID"));
                if (user == null || !user.getString("TB_PASSWORD").equals(q.get("old"))) {
                    return result("0", "Old password is wrong", new JSONArray());
                }
                user.put("TB_PASSWORD", q.get("new1"));
                return profile("Password changed", user);
            case "UPDATE_PROFILE":
                user = find(users, "TB_USERID", q.get("ID"));
                if (user == null) {
                    return result("0", "No such user", new JSONArray());
                }
                user.put("TB_FULLNAME", q.get("TB_FULLNAME")).put("TB_EMAIL", q.get("TB_EMAIL")).put("TB_MOBILE", q.get("TB_MOBILE"));
                return profile("Profile updated", user);
            case "GET_CMS":
                return result("1", "", school.getJSONArray("pages"));
            case "GET_NOTIFICATION":
                if (q.containsKey("TB_ID")) {
                    JSONObject notification = find(school.getJSONArray("notifications"), "TB_ID", q.get("TB_ID"));
                    return notification == null ? result("0", "Notification not found", new JSONArray())
                            : result("1", "", new JSONArray().put(notification));
                }
                return result("1", "", branchOnly(school.getJSONArray("notifications"), q.get("sop")));
            case "GET_TEST":
                return result("1", "", branchOnly(school.getJSONArray("tests"), q.get("sop")));
            default:
                return result("0", "Unknown call " + call, new JSONArray());
        }
    }

    private static JSONObject result(String status, String msg, JSONArray data) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg).put("data", data);
    }

    /** The user as the app reads it: everything but the password. */
    private static JSONObject profile(String msg, JSONObject user) throws JSONException {
        JSONObject shown = new JSONObject(user.toString());
        shown.remove("TB_PASSWORD");
        return result("1", msg, new JSONArray().put(shown));
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray branchOnly(JSONArray rows, String sop) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("TB_SOP").equals(sop)) {
                kept.put(rows.getJSONObject(i));
            }
        }
        return kept;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }
}
