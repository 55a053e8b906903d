// Stand-in for the app's server: every ApiService call (POST /api/{method}, answered in the HttpResult envelope), COS object storage, and the images, pages and videos it hands out; in-memory state, fixed data from stub-data.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    public static final int SUCCESS = 0, BAD_REQUEST = 40001, NEED_LOGIN = 40101, NOT_FOUND = 40401, NEED_VIP = 30001001;
    public static final String BUCKET = "tici-media";
    private static final Gson GSON = new Gson();
    private static final Map<Integer, HttpServer> SERVERS = new HashMap<>();
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>，。]+");

    /** Starts a server on 127.0.0.1:port unless one already listens there (also one from another class loader). */
    public static synchronized void start(int port) {
        if (SERVERS.containsKey(port)) return;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer stub = new StubServer();
            server.createContext("/", ex -> stub.handle(ex));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            SERVERS.put(port, server);
        } catch (BindException e) {
            // already serving on this port
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on 127.0.0.1:" + (args.length > 0 ? args[0] : "18080"));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    static final class ApiError extends Exception {
        final int code;
        final JsonElement msg;

        ApiError(int code, String toast) {
            this(code, object("toast", toast));
        }

        ApiError(int code, JsonElement msg) {
            super(msg.toString());
            this.code = code;
            this.msg = msg;
        }
    }

    static final class User {
        int id;
        String openid, unionid, nickName, avatar, vipType = "", vipCreatedAt = "";
        long vipUntil;
        final List<JsonObject> items = new ArrayList<>();
    }

    static final class Order {
        String id;
        User user;
        JsonObject product;
        boolean paid;
    }

    static final class Task {
        int progress;
        String text;
    }

    private final JsonObject data;
    private final JsonObject indexOverrides = new JsonObject();
    private final Map<String, User> usersByOpenid = new HashMap<>(), usersByToken = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private final Map<String, String> videos = new HashMap<>();
    private final Map<String, String[]> cosKeys = new HashMap<>(); // tmpSecretId -> {tmpSecretKey, sessionToken, expiredTime}
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1, nextItemId = 1, nextTaskId = 1;

    StubServer() throws IOException {
        File file = new File(System.getProperty("stub.data", "stubs/server/stub-data.json"));
        if (!file.exists()) file = new File("../stubs/server/stub-data.json");
        data = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/cos/")) {
                String key = path.substring(5);
                if ("PUT".equals(ex.getRequestMethod())) {
                    // Signed as the COS client does: Authorization "q-ak={tmpSecretId}&q-signature={HMAC-SHA1 of "PUT {path}"}".
                    Map<String, String> auth = query(ex.getRequestHeaders().getFirst("Authorization"));
                    // Tencent COS signs with q-sign-algorithm, q-sign-time, q-key-time, header and
                    // parameter lists, and an HMAC-SHA1 over a formatted string to sign, keyed by
                    // an HMAC of the key time; this server checks only q-ak, the security token,
                    // the expiry and HMAC-SHA1 of "PUT {path}" keyed with the secret key.
                    String[] k = cosKeys.get(String.valueOf(auth.get("q-ak")));
                    if (k == null || !k[1].equals(ex.getRequestHeaders().getFirst("x-cos-security-token"))
                            || Long.parseLong(k[2]) < System.currentTimeMillis() / 1000 || !hmacSha1(k[0], "PUT " + path).equals(auth.get("q-signature"))) {
                        send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    objects.put(key, body);
                    // COS gives a simple upload the MD5 of its body as the ETag, but here the ETag
                    // is the first 32 hex digits of the body's SHA-256.
                    ex.getResponseHeaders().add("ETag", "\"" + hex(digest(body)).substring(0, 32) + "\"");
                    send(ex, 200, "text/plain", new byte[0]);
                } else if (objects.containsKey(key)) {
                    send(ex, 200, "application/octet-stream", objects.get(key));
                } else {
                    send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                int w = Math.min(2000, Integer.parseInt(q.getOrDefault("w", "200")));
                int h = Math.min(2000, Integer.parseInt(q.getOrDefault("h", "200")));
                send(ex, 200, "image/png", png(w, h, 0x404040 + (path.hashCode() & 0x7F7F7F)));
            } else if (path.startsWith("/video/") && videos.containsKey(path.substring(7))) {
                send(ex, 200, "video/mp4", mp4(videos.get(path.substring(7)).getBytes(StandardCharsets.UTF_8)));
            } else if (path.startsWith("/pages/") && data.getAsJsonObject("pages").has(path.substring(7))) {
                send(ex, 200, "text/html; charset=utf-8", withBase(data.getAsJsonObject("pages").get(path.substring(7)), base).getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/") || path.startsWith("/test/")) {
                JsonObject params = body.length == 0 ? new JsonObject() : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement result = call(path, params == null ? new JsonObject() : params, ex.getRequestHeaders().getFirst("token"), base);
                    envelope.addProperty("code", SUCCESS);
                    envelope.addProperty("msg", "");
                    envelope.add("data", result);
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.add("msg", e.msg);
                }
                send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement call(String path, JsonObject p, String token, String base) throws ApiError {
        switch (path) {
            case "/api/getAppIndex": {
                JsonObject index = data.getAsJsonObject("appIndex").deepCopy();
                for (Map.Entry<String, JsonElement> e : indexOverrides.entrySet()) index.add(e.getKey(), e.getValue());
                return withBase(index, base);
            }
            case "/api/refreshUser": {
                User u = user(token);
                JsonObject r = object("user", userJson(u, token, base));
                JsonObject vip = object("isVipExpired", !isVip(u));
                vip.addProperty("type", u.vipType);
                vip.addProperty("createdAt", u.vipCreatedAt);
                r.add("vip", vip);
                JsonObject show = object("buyVip", true);
                show.addProperty("shareIncome", false);
                r.add("show", show);
                r.addProperty("miniAppUrlScheme", "");
                r.add("contactUrl", withBase(data.get("contactUrl"), base));
                r.add("webUrl", withBase(data.get("webUrl"), base));
                r.add("ads", withBase(data.get("ads"), base));
                return r;
            }
            case "/api/getShareList":
                return object("list", withBase(data.get("shareList"), base));
            case "/api/getSharePoster": {
                User u = user(token);
                return object("url", base + "img/poster-" + u.id + ".png?w=540&h=960");
            }
            case "/api/login": {
                String code = string(p, "code");
                if (code.isEmpty()) throw new ApiError(BAD_REQUEST, "登录失败，请重试");
                // One WeChat account per sign-in code: the same code signs in the same user.
                String openid = "o" + hex(digest(code.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
                User u = usersByOpenid.get(openid);
                if (u == null) {
                    u = new User();
                    u.id = nextUserId++;
                    u.openid = openid;
                    u.unionid = "u" + openid.substring(1);
                    u.nickName = "用户" + u.id;
                    u.avatar = "img/avatar-" + u.id + ".png?w=120&h=120";
                    usersByOpenid.put(openid, u);
                }
                String newToken = "t" + hex(randomBytes(16));
                usersByToken.put(newToken, u);
                return object("user", userJson(u, newToken, base));
            }
            case "/api/vipIndex":
                return withBase(data.get("vipIndex"), base);
            case "/api/pay": {
                User u = user(token);
                JsonObject vip = p.has("vip") && p.get("vip").isJsonObject() ? p.getAsJsonObject("vip") : new JsonObject();
                JsonObject product = null;
                for (JsonElement e : data.getAsJsonObject("vipIndex").getAsJsonArray("priceOptions")) {
                    if (e.getAsJsonObject().get("vipId").getAsString().equals(string(vip, "vipId"))) product = e.getAsJsonObject();
                }
                if (product == null) throw new ApiError(BAD_REQUEST, "请选择会员套餐");
                Order order = new Order();
                order.id = "wx" + System.currentTimeMillis() + hex(randomBytes(4));
                order.user = u;
                order.product = product;
                orders.put(order.id, order);
                JsonObject params = object("appid", string(p, "appid"));
                params.addProperty("partnerid", "stub-merchant");
                params.addProperty("prepayid", order.id);
                params.addProperty("package", "Sign=WXPay");
                params.addProperty("noncestr", hex(randomBytes(8)));
                params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs the parameters with the merchant's key, but here the sign is
                // the first 32 hex digits of SHA-256 over the order id and nonce, in upper case.
                params.addProperty("sign", hex(digest((order.id + params.get("noncestr").getAsString()).getBytes(StandardCharsets.UTF_8))).substring(0, 32).toUpperCase());
                return object("params", params);
            }
            case "/api/checkAccess": {
                if (!isVip(user(token))) throw new ApiError(NEED_VIP, data.get("vipRequired").deepCopy());
                return new JsonObject();
            }
            case "/api/parseShareLink": {
                String link = link(string(p, "shareLink"));
                String id = hex(digest(link.getBytes(StandardCharsets.UTF_8))).substring(0, 16) + ".mp4";
                videos.put(id, link);
                return object("url", base + "video/" + id);
            }
            case "/api/getCosTempKey": {
                long now = System.currentTimeMillis() / 1000;
                JsonObject credentials = object("sessionToken", hex(randomBytes(16)));
                credentials.addProperty("tmpSecretId", "AKID" + hex(randomBytes(8)));
                credentials.addProperty("tmpSecretKey", hex(randomBytes(16)));
                JsonObject keys = object("credentials", credentials);
                keys.addProperty("expiration", Instant.ofEpochSecond(now + 1800).toString());
                keys.addProperty("expiredTime", now + 1800);
                keys.addProperty("startTime", now);
                cosKeys.put(credentials.get("tmpSecretId").getAsString(), new String[]{credentials.get("tmpSecretKey").getAsString(),
                        credentials.get("sessionToken").getAsString(), String.valueOf(now + 1800)});
                JsonObject r = object("bucket", BUCKET);
                r.addProperty("keyDir", "upload/");
                r.addProperty("region", base.substring(7, base.length() - 1));
                r.add("tempKeys", keys);
                return r;
            }
            case "/api/createTask": {
                String shareLink = string(p, "shareLink");
                Task task = new Task();
                int cos = shareLink.indexOf("/cos/");
                if (cos >= 0) {
                    String key = decode(shareLink.substring(cos + 5).split("[?#]")[0]);
                    byte[] bytes = objects.get(key);
                    if (bytes == null) throw new ApiError(NOT_FOUND, "文件不存在，请重新上传");
                    task.text = "文件" + key.substring(key.lastIndexOf('/') + 1) + "共" + bytes.length + "字节，内容摘要" + hex(digest(bytes)).substring(0, 16) + "。";
                } else {
                    String link = link(shareLink);
                    task.text = "来自" + link.replaceFirst("https?://", "").split("[/?#]")[0] + "的视频，链接" + link + "，内容摘要" + hex(digest(link.getBytes(StandardCharsets.UTF_8))).substring(0, 16) + "。";
                }
                String id = "task" + nextTaskId++;
                tasks.put(id, task);
                return object("taskId", id);
            }
            case "/api/getTaskResult": {
                Task task = tasks.get(string(p, "taskId"));
                if (task == null) throw new ApiError(NOT_FOUND, "任务不存在");
                task.progress = Math.min(100, task.progress + 40);
                JsonObject r = object("progress", task.progress);
                r.addProperty("text", task.progress < 100 ? "" : task.text);
                return r;
            }
            case "/api/commitItems": {
                User u = user(token);
                JsonArray ids = new JsonArray();
                JsonArray items = p.has("items") && p.get("items").isJsonArray() ? p.getAsJsonArray("items") : new JsonArray();
                for (JsonElement e : items) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject item = null;
                    for (JsonObject old : u.items) if (old.get("id").getAsString().equals(string(in, "id"))) item = old;
                    if (item == null) {
                        item = object("id", String.valueOf(nextItemId++));
                        item.addProperty("isDefault", false);
                        u.items.add(0, item);
                    }
                    item.addProperty("title", string(in, "title"));
                    item.addProperty("content", string(in, "content"));
                    String time = string(in, "time");
                    item.addProperty("time", time.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : time);
                    ids.add(item.get("id"));
                }
                return object("ids", ids);
            }
            case "/api/getTextList": {
                JsonArray list = new JsonArray();
                for (JsonObject item : user(token).items) list.add(item.deepCopy());
                return object("list", list);
            }
            case "/api/deleteTichi": {
                String id = string(p, "id");
                for (Iterator<JsonObject> it = user(token).items.iterator(); it.hasNext(); ) {
                    if (it.next().get("id").getAsString().equals(id)) {
                        it.remove();
                        return object("id", id);
                    }
                }
                throw new ApiError(NOT_FOUND, "台词不存在或已删除");
            }
            // Test-only calls: a test's own request marks an order paid, changes the index or clears all state.
            case "/test/markPaid": {
                Order order = orders.get(string(p, "orderId"));
                if (order == null) for (Order o : orders.values()) if (!o.paid) order = o;
                if (order == null || order.paid) throw new ApiError(NOT_FOUND, "没有待支付的订单");
                order.paid = true;
                User u = order.user;
                long now = System.currentTimeMillis();
                u.vipUntil = Math.max(now, u.vipUntil) + order.product.get("vipDuration").getAsLong() * 86400000L;
                u.vipType = order.product.get("text").getAsString();
                u.vipCreatedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
                JsonObject r = object("orderId", order.id);
                r.addProperty("userId", u.id);
                return r;
            }
            case "/test/setIndex":
                for (Map.Entry<String, JsonElement> e : p.entrySet()) indexOverrides.add(e.getKey(), e.getValue());
                return new JsonObject();
            case "/test/reset":
                indexOverrides.entrySet().clear();
                usersByOpenid.clear();
                usersByToken.clear();
                orders.clear();
                objects.clear();
                tasks.clear();
                videos.clear();
                cosKeys.clear();
                return new JsonObject();
            default:
                throw new ApiError(NOT_FOUND, "接口不存在：" + path);
        }
    }

    private User user(String token) throws ApiError {
        User u = token == null ? null : usersByToken.get(token);
        if (u == null) throw new ApiError(NEED_LOGIN, "请先登录");
        return u;
    }

    private static boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private JsonObject userJson(User u, String token, String base) {
        JsonObject b = object("avatarUrl", base + u.avatar);
        b.addProperty("openid", u.openid);
        b.addProperty("unionid", u.unionid);
        b.addProperty("id", u.id);
        b.addProperty("nickName", u.nickName);
        JsonObject user = object("token", token);
        user.add("base", b);
        return user;
    }

    /** The first web address in a pasted share text. */
    private static String link(String text) throws ApiError {
        Matcher m = URL.matcher(text);
        if (!m.find()) throw new ApiError(BAD_REQUEST, "未识别到链接，请粘贴正确的分享链接");
        return m.group();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : value == null ? JsonNull.INSTANCE
                : value instanceof Number ? new JsonPrimitive((Number) value)
                : value instanceof Boolean ? new JsonPrimitive((Boolean) value) : new JsonPrimitive(value.toString()));
        return o;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static JsonElement withBase(JsonElement e, String base) {
        return GSON.fromJson(e.toString().replace("{base}", base), JsonElement.class);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) q.put(kv[0], kv[1]);
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            // HttpServer leaves out Content-Length on a HEAD reply unless it is set by hand; downloaders read it.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A w x h PNG in one colour with a darker band on top. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            int c = y < h / 5 ? (rgb >> 1) & 0x7F7F7F : rgb;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) deflated.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        out.writeBytes(chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array()));
        out.writeBytes(chunk("IDAT", deflated.toByteArray()));
        out.writeBytes(chunk("IEND", new byte[0]));
        return out.toByteArray();
    }

    private static byte[] chunk(String type, byte[] payload) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(payload);
        return ByteBuffer.allocate(12 + payload.length).putInt(payload.length).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(payload).putInt((int) crc.getValue()).array();
    }

    /** An MP4 (ISO base media) file: ftyp, a one-second movie header, and the link as its media data. */
    static byte[] mp4(byte[] payload) {
        ByteBuffer mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(box("ftyp", ByteBuffer.allocate(16).put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).array()));
        out.writeBytes(box("moov", box("mvhd", mvhd.array())));
        out.writeBytes(box("mdat", payload));
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).putInt(8 + payload.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(payload).array();
    }
}
