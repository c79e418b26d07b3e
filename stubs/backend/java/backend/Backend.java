// Replacement for the app's backend at server.example (a server that can't be had here): a small
// HTTP server on 127.0.0.1:80 that answers the six *.action endpoints from stubs/backend/shops.json
// and from each request, serves the photos it names and a file for the update dialog. The JVM that
// runs the app maps server.example to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Backend {
    public static final String HOST = "http://server.example";
    /** The update dialog's download: a file of this many bytes. */
    public static final int UPDATE_SIZE = 200 * 1024;
    private static final String KEY = "stub.backend.server";

    private final JSONObject data;
    private final List<JSONObject> shops = new ArrayList<>();
    private final Set<String> votes = new HashSet<>();
    private final Set<String> claims = new HashSet<>();
    /** Every location that lm.action recorded: lat, lng, add. */
    public final List<String[]> locations = new ArrayList<>();

    private Backend() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/shops.json")), StandardCharsets.UTF_8));
        JSONArray all = data.getJSONArray("shops");
        for (int i = 0; i < all.length(); i++) {
            shops.add(all.getJSONObject(i));
        }
    }

    /** Starts a fresh backend, stopping one that an earlier start left running in this JVM. */
    public static synchronized Backend start() throws Exception {
        stop();
        Backend backend = new Backend();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        server.createContext("/", backend::handle);
        server.start();
        System.getProperties().put(KEY, server);
        return backend;
    }

    /** Stops the backend that a start left running, so requests to it fail. */
    public static synchronized void stop() {
        Object old = System.getProperties().remove(KEY);
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/img/")) {
                body = image(path.substring(5));
                type = "image/png";
            } else if (path.equals("/update.apk")) {
                body = new byte[UPDATE_SIZE];
                type = "application/vnd.android.package-archive";
            } else {
                body = answer(path, q).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/localtop.action": return localTop(q);
            case "/localtopdetail.action": return detail(q);
            case "/comments.action": return vote(q);
            case "/activitycoupon.action": return claim(q);
            case "/activity.action": return coupons(q);
            case "/lm.action": return location(q);
            default: throw new JSONException("unknown endpoint " + path);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static int number(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JSONObject code(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    private JSONObject shop(String id) {
        for (JSONObject shop : shops) {
            if (shop.optString("id").equals(id)) {
                return shop;
            }
        }
        return null;
    }

    /** Kilometres between the query point and the shop; 0 when the query has no point. */
    private static double km(Map<String, String> q, double lat, double lng) {
        try {
            double qlat = Double.parseDouble(q.get("lat"));
            double qlng = Double.parseDouble(q.get("lng"));
            double dLat = Math.toRadians(lat - qlat);
            double dLng = Math.toRadians(lng - qlng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(qlat)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean inRange(JSONArray ranges, int index, double value) throws JSONException {
        if (index < 0 || index >= ranges.length()) {
            return false;
        }
        JSONArray range = ranges.getJSONArray(index);
        return value >= range.getDouble(0) && value < range.getDouble(1);
    }

    private static boolean contains(JSONArray array, Object value) {
        for (int i = 0; i < array.length(); i++) {
            if (String.valueOf(array.opt(i)).equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(JSONObject shop, Map<String, String> q, double km) throws JSONException {
        String type = String.valueOf(q.get("type"));
        switch (type) {
            case "2": {
                int i = number(q, "fitgroupsnum", -1);
                JSONArray crowds = data.getJSONArray("crowds");
                return i >= 0 && i < crowds.length() && contains(shop.getJSONArray("fit"), crowds.get(i));
            }
            case "3": return inRange(data.getJSONArray("prices"), number(q, "aspend", -1), shop.getDouble("aspend"));
            case "4": return inRange(data.getJSONArray("distances"), number(q, "distance", -1), km);
            case "6": return contains(shop.getJSONArray("types"), q.get("stid"));
            case "7": {
                String word = q.get("searchwords");
                return word != null && (shop.getString("name").contains(word) || shop.getString("addr").contains(word));
            }
            case "8": return String.valueOf(shop.getInt("area")).equals(q.get("areadetailitemid"));
            default: return true;
        }
    }

    private JSONObject localTop(Map<String, String> q) throws JSONException {
        List<Object[]> found = new ArrayList<>();
        for (JSONObject shop : shops) {
            double km = km(q, shop.getDouble("lat"), shop.getDouble("lng"));
            if (matches(shop, q, km)) {
                found.add(new Object[] {km, shop});
            }
        }
        Collections.sort(found, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JSONObject answer = page(q, found.size());
        int from = (answer.getInt("pn") - 2) * Math.max(1, number(q, "tol", 10));
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + Math.max(1, number(q, "tol", 10))); i++) {
            JSONObject shop = (JSONObject) found.get(i)[1];
            JSONObject item = new JSONObject().put("id", shop.get("id")).put("name", shop.get("name"))
                    .put("addr", shop.get("addr")).put("score", shop.get("score")).put("ranking", shop.get("ranking"))
                    .put("distance", String.format("%.1fkm", (Double) found.get(i)[0]))
                    .put("envimg", HOST + "/img/" + shop.get("id") + "_0.png");
            if (shop.has("coupon")) {
                item.put("activitytype", new JSONArray().put("惠"));
            }
            items.put(item);
        }
        JSONArray areas = new JSONArray();
        JSONArray allAreas = data.getJSONArray("areas");
        int nearest = 0;
        for (int i = 0; i < allAreas.length(); i++) {
            JSONObject area = allAreas.getJSONObject(i);
            areas.put(new JSONObject().put("areadetailitemid", String.valueOf(i)).put("name", area.get("name")));
            JSONObject best = allAreas.getJSONObject(nearest);
            if (km(q, area.getDouble("lat"), area.getDouble("lng")) < km(q, best.getDouble("lat"), best.getDouble("lng"))) {
                nearest = i;
            }
        }
        JSONArray types = new JSONArray();
        JSONArray allTypes = data.getJSONArray("searchtypes");
        for (int i = 0; i < allTypes.length(); i++) {
            types.put(new JSONObject().put("stid", String.valueOf(i)).put("name", allTypes.get(i)));
        }
        return answer.put("items", items)
                .put("addr", q.containsKey("lat") ? data.getString("city") + allAreas.getJSONObject(nearest).getString("name") : "")
                .put("arealist", new JSONObject().put("areadetail", areas))
                .put("parentareaname", data.getString("city")).put("searchtype", types);
    }

    /** code 0, pn the next page and end "0" on the last page, for a list of total entries. */
    private static JSONObject page(Map<String, String> q, int total) throws JSONException {
        int size = Math.max(1, number(q, "tol", 10));
        int pn = Math.max(1, number(q, "pn", 1));
        return code(0).put("pn", pn + 1).put("end", pn * size >= total ? "0" : "1");
    }

    private JSONObject detail(Map<String, String> q) throws JSONException {
        JSONObject shop = shop(q.get("id"));
        if (shop == null) {
            return code(1);
        }
        JSONObject answer = code(0);
        for (String key : new String[] {"id", "name", "addr", "score", "phone", "environmental", "taste", "foodquantity", "serviceattitude", "servingspeed"}) {
            answer.put(key, shop.get(key));
        }
        answer.put("lat", String.valueOf(shop.get("lat"))).put("lng", String.valueOf(shop.get("lng")))
                .put("shophours", shop.get("hours")).put("aspend", String.valueOf(shop.get("aspend")))
                .put("fitgroups", "适合" + String.join("、", strings(shop.getJSONArray("fit"))))
                .put("service", shop.getJSONArray("service")).put("comments", votes(shop, q.get("pid")));
        JSONArray img = new JSONArray();
        for (int i = 0; i < shop.getInt("photos"); i++) {
            img.put(HOST + "/img/" + shop.get("id") + "_" + i + ".png");
        }
        answer.put("img", img);
        if (shop.has("coupon")) {
            JSONObject coupon = shop.getJSONObject("coupon");
            answer.put("activity", new JSONObject().put("aid", coupon.get("aid")).put("name", coupon.get("name"))
                    .put("mess", coupon.get("mess")).put("deadline", coupon.get("deadline"))
                    .put("exist", claims.contains(q.get("pid") + "/" + shop.get("id")) ? 1 : 0));
        }
        return answer;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** The 差, 一般, 好 counts, with this pid's own vote added. */
    private JSONArray votes(JSONObject shop, String pid) throws JSONException {
        JSONArray base = shop.getJSONArray("votes");
        JSONArray counts = new JSONArray();
        for (int type = 1; type <= 3; type++) {
            int extra = 0;
            for (String vote : votes) {
                if (vote.endsWith("/" + shop.get("id") + "/" + type)) {
                    extra++;
                }
            }
            counts.put(base.getInt(type - 1) + extra);
        }
        return counts;
    }

    private JSONObject vote(Map<String, String> q) throws JSONException {
        JSONObject shop = shop(q.get("id"));
        int type = number(q, "type", 0);
        if (shop == null || type < 1 || type > 3) {
            return code(1).put("done", 0);
        }
        String voter = q.get("pid") + "/" + shop.get("id") + "/";
        for (String vote : votes) {
            if (vote.startsWith(voter)) {
                return code(0).put("done", 1);
            }
        }
        votes.add(voter + type);
        return code(0).put("done", 0).put("comments", votes(shop, q.get("pid")));
    }

    private JSONObject claim(Map<String, String> q) throws JSONException {
        JSONObject shop = shop(q.get("id"));
        if (shop == null || !shop.has("coupon") || !shop.getJSONObject("coupon").getString("aid").equals(q.get("aid"))) {
            return code(1);
        }
        return code(claims.add(q.get("pid") + "/" + shop.get("id")) ? 0 : 2);
    }

    private JSONObject coupons(Map<String, String> q) throws JSONException {
        List<JSONObject> withCoupon = new ArrayList<>();
        for (JSONObject shop : shops) {
            if (shop.has("coupon")) {
                withCoupon.add(shop);
            }
        }
        JSONObject answer = page(q, withCoupon.size());
        int size = Math.max(1, number(q, "tol", 10));
        int from = (answer.getInt("pn") - 2) * size;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(withCoupon.size(), from + size); i++) {
            JSONObject shop = withCoupon.get(i);
            JSONObject coupon = shop.getJSONObject("coupon");
            items.put(new JSONObject().put("id", shop.get("id")).put("name", coupon.get("name"))
                    .put("mess", coupon.get("mess")).put("deadline", coupon.get("deadline"))
                    .put("overdue", coupon.getString("deadline").compareTo(today) < 0 ? 1 : 0));
        }
        return answer.put("activityitem", items);
    }

    private JSONObject location(Map<String, String> q) throws JSONException {
        try {
            Double.parseDouble(q.get("lat"));
            Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            return code(1);
        }
        locations.add(new String[] {q.get("lat"), q.get("lng"), q.get("add")});
        return code(0);
    }

    /** A plain photo placeholder: one solid colour per photo name, so photos tell apart. */
    private static byte[] image(String name) throws IOException {
        if (!name.matches("\\d+_\\d+\\.png")) {
            throw new IOException("no such photo " + name);
        }
        BufferedImage image = new BufferedImage(80, 43, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
