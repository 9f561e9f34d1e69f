// Stands in for the app's web service (api/webservice.php?...&method=NAME), which can't be had here.
// Answers every method the app calls from what the app sends and what it has stored; content comes
// from data.json, and every image is the one plain.png. SMS codes are printed on stdout instead of sent.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {

    static final String APP_ID = "YOUR_APP_ID";
    static final String SECRET = "YOUR_SECRET_KEY";
    static final int PLAIN_SIZE = 64; // plain.png is 64x64
    static final int FLASH_PAGE = 15, NEWS_PAGE = 10, COIN_PAGE = 10;
    static final String[] COIN_KEYS = {"coin_id", "coin_symbol", "coin_name", "coin_logo", "coin_rating",
            "coin_view_num", "coin_follow_num", "coin_comment_num", "coin_excerpt"};
    static final String[] DETAIL_KEYS = {"coin_id", "coin_symbol", "coin_name", "coin_logo", "coin_home_url",
            "coin_github", "coin_max_supply", "coin_available_supply", "coin_publish_date", "coin_location_country",
            "coin_rating", "coin_white_paper", "coin_view_num", "coin_follow_num", "coin_comment_num", "coin_excerpt",
            "coin_intro_team", "coin_intro_content", "coin_intro_scene", "coin_intro_partner", "coin_intro_market",
            "coin_market_num", "coin_type"};
    static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("coin_logo", "coin_home_url", "coin_github", "coin_white_paper"));

    static class User {
        String id, mobile, nickname, avatar, registered, inviteCode;
        String verify = "0", address = "", realName = "", cardNo = "", cardImg1 = "", cardImg2 = "";
        int coin, digNum; // digNum counts rewarded shares
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final long startSec = System.currentTimeMillis() / 1000;
    private final SimpleDateFormat timeFormat = format("MM-dd HH:mm");
    private final SimpleDateFormat dateFormat = format("yyyy-MM-dd");
    private final SimpleDateFormat fullFormat = format("yyyy-MM-dd HH:mm:ss");
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final byte[] plainPng;
    private final JsonObject data;
    private final List<JsonObject> posts, articles, coins;

    private final Map<String, User> users = new HashMap<>();   // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // mobile -> {code, hash}
    private final Map<String, String> devices = new HashMap<>(); // device token -> client version
    private final Set<String> shares = new HashSet<>();         // user id + "/" + post id
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/server/plain.png")) {
            plainPng = in.readAllBytes();
        }
        posts = newestFirst("posts");
        articles = newestFirst("articles");
        coins = objects(data.getAsJsonArray("coins"));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code made for a mobile (also printed on stdout), or null. */
    public synchronized String smsCode(String mobile) {
        String[] s = sms.get(mobile);
        return s == null ? null : s[0];
    }

    /** The wallet address saved for a mobile's user (address@user), or null if no such user. */
    public synchronized String address(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : u.address;
    }

    /** The nickname of a mobile's user (nickname@user), or null if no such user. */
    public synchronized String nickname(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : u.nickname;
    }

    /** Publishes a new version record (JSON) for home, as an admin would; returns the one it replaces. */
    public synchronized String setVersion(String json) {
        String old = gson.toJson(data.get("version"));
        data.add("version", gson.fromJson(json, JsonObject.class));
        return old;
    }

    /** An exchange posts a new price for a coin; market@trade answers it from then on. */
    public synchronized void setMarketPrice(String symbol, String market, String price) {
        for (JsonObject m : markets(symbol)) if (str(m, "trade_market").equals(market)) m.addProperty("trade_price", price);
    }

    /** Posts a flash now, as an editor would (the newest of all). */
    public synchronized void postFlash(String type, String content) {
        JsonObject p = new JsonObject();
        p.addProperty("post_id", String.valueOf(1001 + posts.size()));
        p.addProperty("type", type);
        p.addProperty("post_content", content);
        p.addProperty("post_coin", 50);
        p.addProperty("reward", 5);
        p.addProperty("time", System.currentTimeMillis() / 1000);
        p.addProperty("post_highlight", "0");
        p.addProperty("clock_in", 0);
        posts.add(0, p);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in web service at " + server.baseUrl());
        System.out.println("Run the app with -Ddorritor.host=" + server.baseUrl() + " ; SMS codes show up here. Ctrl-C stops it.");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/api/webservice.php")) {
                Map<String, Object> reply;
                synchronized (this) {
                    reply = api(query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", plainPng);
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
                send(ex, 200, "image/png", uploads.get(path.substring(9)));
            } else if (path.startsWith("/page/") || path.startsWith("/i/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h1>" + path.substring(1) + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Decodes the raw query as UTF-8 percent-encoding; '+' stays '+': the app encodes what may hold a space as %20, and sends the rest as typed. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Bytes of the multipart/form-data part with the given name, or null. */
    static byte[] part(String contentType, byte[] body, String name) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String dash = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int at = text.indexOf(dash);
        while (at >= 0) {
            int head = text.indexOf("\r\n\r\n", at);
            int next = head < 0 ? -1 : text.indexOf("\r\n" + dash, head);
            if (next < 0) return null;
            if (text.substring(at, head).contains("name=\"" + name + "\"")) return Arrays.copyOfRange(body, head + 4, next);
            at = next + 2;
        }
        return null;
    }

    // ---- methods ----

    private Map<String, Object> api(Map<String, String> q, String contentType, byte[] body) {
        String key = md5(q.get("version") + "|" + q.get("timer") + "|" + q.get("platform") + "|" + q.get("app_id") + "|" + SECRET);
        if (!APP_ID.equals(q.get("app_id")) || !key.equals(q.get("secure_key"))) return fail(1001, "secure_key 错误");
        String method = q.getOrDefault("method", "");
        System.out.println("[api] " + method);
        try {
            return call(method, q, contentType, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(1500, "服务器错误");
        }
    }

    private Map<String, Object> call(String method, Map<String, String> q, String contentType, byte[] body) {
        String type = q.getOrDefault("type", "0");
        switch (method) {
            case "home": {
                devices.put(q.getOrDefault("device_token", "null"), q.getOrDefault("clientVersion", ""));
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                v.addProperty("url", url(str(v, "url")));
                return ok("", map("version", v));
            }
            case "sms@auth": {
                String mobile = q.getOrDefault("mobile", "");
                if (mobile.isEmpty()) return fail(1003, "请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                String hash = hex(16);
                sms.put(mobile, new String[]{code, hash});
                System.out.println("[sms] " + mobile + " code " + code);
                return ok("验证码已发送", map("sms_hash", hash));
            }
            case "smsLogin@auth": {
                String mobile = q.getOrDefault("mobile", "");
                String[] s = sms.get(mobile);
                if (s == null || !s[0].equals(q.get("sms_code")) || !s[1].equals(q.get("sms_hash"))) return fail(1003, "验证码错误");
                sms.remove(mobile);
                User u = users.computeIfAbsent(mobile, this::register);
                String token = hex(16);
                tokens.put(token, u);
                return ok("登录成功", map("token", token));
            }
            case "image@upload": {
                if (user(q) == null) return loggedOut();
                byte[] bytes = part(contentType, body, "src");
                if (bytes == null || bytes.length == 0) return fail(1003, "未收到图片");
                String name = hex(8) + ".png";
                uploads.put(name, bytes);
                return ok("上传成功", map("src", base + "uploads/" + name));
            }
            case "info@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                return ok("", map("info", map("user_id", u.id, "user_account", u.mobile, "user_nickname", u.nickname,
                        "user_avator", u.avatar, "user_email", "", "user_mobile", u.mobile, "user_verify", u.verify,
                        "user_status", "1", "user_coin", String.valueOf(u.coin), "user_dig_num", String.valueOf(u.digNum),
                        "user_registered", u.registered)));
            }
            case "nickname@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                String nick = q.getOrDefault("nickname", "").trim();
                if (nick.isEmpty()) return fail(1003, "昵称不能为空");
                u.nickname = nick;
                return ok("修改成功", null);
            }
            case "avator@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                String avatar = q.getOrDefault("avator", "");
                if (avatar.isEmpty()) return fail(1003, "头像地址为空");
                u.avatar = avatar;
                return ok("头像已更新", map("avator", avatar));
            }
            case "verify@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                String name = q.getOrDefault("name", ""), cardNo = q.getOrDefault("cardno", "");
                String img1 = q.getOrDefault("card_img1", ""), img2 = q.getOrDefault("card_img2", "");
                if (name.isEmpty() || cardNo.isEmpty() || img1.isEmpty() || img2.isEmpty()) return fail(1003, "认证信息不完整");
                u.realName = name;
                u.cardNo = cardNo;
                u.cardImg1 = img1;
                u.cardImg2 = img2;
                u.verify = "1";
                return ok("已提交，等待审核", map("verify", 1));
            }
            case "address@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                String address = q.getOrDefault("address", "");
                if (address.isEmpty()) return fail(1003, "钱包地址为空");
                u.address = address;
                return ok("钱包地址已保存", null);
            }
            case "invite@user": {
                User u = user(q);
                if (u == null) return loggedOut();
                String link = base + "i/" + u.inviteCode;
                return ok("", map("invite_url", link, "invite_img", base + "img/invite-" + u.inviteCode + ".png",
                        "invite_txt", "邀请你一起看快讯、分享领币，点击链接加入：" + link));
            }
            case "ls@post": {
                List<JsonObject> of = filter(posts, p -> type.equals("0") || type.equals(str(p, "type")));
                List<Object> list = new ArrayList<>();
                for (JsonObject p : page(of, num(q.get("page"), 0), FLASH_PAGE)) {
                    long clockIn = p.get("clock_in").getAsLong();
                    list.add(map("post_id", str(p, "post_id"), "post_content", str(p, "post_content"),
                            "post_coin", str(p, "post_coin"), "post_time", timeFormat.format(new Date(time(p) * 1000)),
                            "post_highlight", str(p, "post_highlight"), "clock", clockIn == 0 ? 0 : startSec + clockIn));
                }
                return ok("", map("lastupdated", of.isEmpty() ? 0 : time(of.get(0)), "post", list));
            }
            case "update@post": {
                long last = num(q.get("lastupdated"), 0);
                return ok("", map("num", filter(posts, p -> (type.equals("0") || type.equals(str(p, "type"))) && time(p) > last).size()));
            }
            case "type@post":
                return ok("", map("type", data.getAsJsonArray("flash_types")));
            case "shareImg@post": {
                if (post(q.get("post_id")) == null) return fail(1004, "快讯不存在");
                return ok("", map("src", base + "img/share-" + q.get("post_id") + ".png", "width", PLAIN_SIZE, "height", PLAIN_SIZE));
            }
            case "share@post": {
                User u = user(q);
                if (u == null) return loggedOut();
                JsonObject p = post(q.get("post_id"));
                if (p == null) return fail(1004, "快讯不存在");
                int reward = p.get("reward").getAsInt(), left = p.get("post_coin").getAsInt();
                if (shares.contains(u.id + "/" + str(p, "post_id"))) return fail(1005, "已分享过");
                if (left < reward) return fail(1006, "奖励已领完");
                shares.add(u.id + "/" + str(p, "post_id"));
                p.addProperty("post_coin", left - reward);
                u.coin += reward;
                u.digNum++;
                System.out.println("[share] user " + u.id + " post " + str(p, "post_id") + " via " + q.get("social_channel"));
                return ok("分享成功", map("coin_num", reward));
            }
            case "home@news": {
                String events = conferenceCategory();
                return ok("", map("slides", slides(),
                        "events", news(filter(articles, a -> str(a, "category").equals(events))),
                        "recommList", news(page(articles, num(q.get("page"), 1) - 1, NEWS_PAGE))));
            }
            case "category@news":
                return ok("", map("category", data.getAsJsonArray("categories")));
            case "ls@news": {
                List<JsonObject> of = filter(articles, a -> str(a, "category").equals(q.get("category")));
                return ok("", map("lastupdated", of.isEmpty() ? 0 : time(of.get(0)),
                        "news", news(page(of, num(q.get("page"), 0), NEWS_PAGE))));
            }
            case "update@news": {
                long last = num(q.get("lastupdated"), 0);
                return ok("", map("num", filter(articles, a -> str(a, "category").equals(q.get("category")) && time(a) > last).size()));
            }
            case "detail@news": {
                JsonObject a = find(articles, "news_id", q.get("news_id"));
                if (a == null) return fail(1004, "文章不存在");
                a.addProperty("view_num", a.get("view_num").getAsInt() + 1);
                JsonObject c = find(objects(data.getAsJsonArray("categories")), "news_category_id", str(a, "category"));
                return ok("", map("news_detail", map("news_title", str(a, "news_title"),
                        "news_content", str(a, "content").replace("src=\"img/", "src=\"" + base + "img/"),
                        "news_date", dateFormat.format(new Date(time(a) * 1000)), "news_author_name", str(a, "news_author_name"),
                        "category_name", c == null ? "" : str(c, "news_category_name"))));
            }
            case "recommend@coin":
                return ok("", map("coin", coinList(filter(coins, c -> c.get("recommend").getAsBoolean()))));
            case "ls@coin": {
                Predicate<JsonObject> f = type.equals("1") ? c -> c.get("hot").getAsBoolean()
                        : type.equals("2") ? c -> c.get("featured").getAsBoolean() : c -> true;
                return ok("", map("coin", coinList(page(filter(coins, f), num(q.get("page"), 0), COIN_PAGE))));
            }
            case "detail@coin": {
                JsonObject c = find(coins, "coin_id", q.get("coin_id"));
                if (c == null) return fail(1004, "项目不存在");
                c.addProperty("coin_view_num", String.valueOf(num(str(c, "coin_view_num"), 0) + 1));
                Map<String, Object> d = new LinkedHashMap<>();
                for (String k : DETAIL_KEYS) d.put(k, URL_KEYS.contains(k) ? url(str(c, k)) : str(c, k));
                d.put("coin_market_num", String.valueOf(markets(str(c, "coin_symbol")).size()));
                List<String> images = new ArrayList<>();
                for (JsonElement e : c.getAsJsonArray("card_community_images")) images.add(url(e.getAsString()));
                d.put("card_community_images", images);
                return ok("", map("coin_detail", d));
            }
            case "coin@trade":
                return ok("", map("coin", data.getAsJsonArray("trade_coins")));
            case "market@trade": {
                String symbol = q.getOrDefault("symbol", "");
                List<Object> rows = new ArrayList<>();
                for (JsonObject m : markets(symbol)) {
                    JsonObject row = m.deepCopy();
                    row.addProperty("trade_coin_symbol", symbol);
                    rows.add(row);
                }
                return ok("", map("market", rows));
            }
            default:
                return fail(1002, "未知方法 " + method);
        }
    }

    // ---- helpers ----

    private User register(String mobile) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.avatar = base + "img/avatar.png";
        u.registered = fullFormat.format(new Date());
        u.inviteCode = hex(3).toUpperCase();
        return u;
    }

    private User user(Map<String, String> q) {
        return tokens.get(q.getOrDefault("token", ""));
    }

    private static Map<String, Object> loggedOut() {
        return fail(1200, "登录已失效，请重新登录");
    }

    private JsonObject post(String id) {
        return find(posts, "post_id", id);
    }

    private String conferenceCategory() {
        for (JsonObject c : objects(data.getAsJsonArray("categories"))) {
            if (str(c, "news_category_name").contains("会议")) return str(c, "news_category_id");
        }
        return "";
    }

    private List<Object> slides() {
        List<Object> list = new ArrayList<>();
        for (JsonObject s : objects(data.getAsJsonArray("slides"))) {
            JsonObject o = s.deepCopy();
            o.addProperty("news_slides_photo", url(str(s, "news_slides_photo")));
            if (str(s, "news_slides_type").equals("2")) o.addProperty("news_slides_target", url(str(s, "news_slides_target")));
            list.add(o);
        }
        return list;
    }

    private List<Object> news(List<JsonObject> of) {
        List<Object> list = new ArrayList<>();
        for (JsonObject a : of) {
            list.add(map("news_id", str(a, "news_id"),
                    "news_meta", map("photo", map("src", url(str(a, "photo")), "width", PLAIN_SIZE, "height", PLAIN_SIZE),
                            "view_num", a.get("view_num").getAsInt()),
                    "news_title", str(a, "news_title"), "news_author_id", str(a, "news_author_id"),
                    "news_author_name", str(a, "news_author_name"), "news_excerpt", str(a, "news_excerpt"),
                    "news_date", dateFormat.format(new Date(time(a) * 1000))));
        }
        return list;
    }

    private List<Object> coinList(List<JsonObject> of) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : of) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : COIN_KEYS) m.put(k, URL_KEYS.contains(k) ? url(str(c, k)) : str(c, k));
            list.add(m);
        }
        return list;
    }

    private List<JsonObject> markets(String symbol) {
        JsonArray rows = data.getAsJsonObject("markets").getAsJsonArray(symbol);
        return rows == null ? new ArrayList<>() : objects(rows);
    }

    private List<JsonObject> newestFirst(String name) {
        List<JsonObject> list = objects(data.getAsJsonArray(name));
        list.sort(Comparator.comparingLong(StubServer::time).reversed());
        return list;
    }

    private String url(String rel) {
        return rel.isEmpty() || rel.startsWith("http") ? rel : base + rel;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> f) {
        return list.stream().filter(f).collect(Collectors.toList());
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    private static <T> List<T> page(List<T> list, long page, int size) {
        long from = page * size;
        if (from < 0 || from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    private static long time(JsonObject o) {
        return o.get("time").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String s, long fallback) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> ok(String message, Object results) {
        Map<String, Object> m = map("success", 1, "errno", 0, "message", message);
        if (results != null) m.put("results", results);
        return m;
    }

    private static Map<String, Object> fail(int errno, String message) {
        return map("success", 0, "errno", errno, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }
}
