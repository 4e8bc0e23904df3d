/*
 * Answers each request through one HttpServer context on the loopback address. handle serves /img
 * and /page directly; any other path first takes the armed failNext value, which getAndSet resets
 * so it applies to one request. route then matches method plus path, trying the exact cases before
 * the zone-goods and activity patterns. handle wraps the route's result, or a Fail, in the
 * envelope. A verification code is removed by a successful login, and a token by logout.
 */
package com.dalrolix.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shop's server, which cannot be had: it serves the paths of
 * com.dalrolix.common.network.ApiServer on the loopback address, computed from catalogue.json (home
 * layout, zones, category tree, goods) and from what it remembers (SMS codes, tokens). Every answer is
 * the ResultVo envelope {code, success, message, data} with HTTP 200; errors carry code "500", "404"
 * or "401". The data's picture URLs point back here: /img/NAME.png is a generated solid-colour PNG and
 * /page/NAME.html a small web page. Tokens and codes live in memory only, so a restarted server knows
 * none. Test side only: compiled into the tests and started by the README's command.
 */
public class ShopServer {
    private static final File CATALOGUE = new File("stubs/server/catalogue.json");
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final Pattern ZONE_GOODS = Pattern.compile("/mac/app/vivo/zone/goods/([^/]+)/([^/]+)/([^/]+)");
    private static final Pattern ACTIVITY = Pattern.compile("/query/([^/]+)");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Catalogue catalogue;
    private final HttpServer server;
    private final String baseUrl;
    /** mobile -> {code, expiry time in ms} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** HTTP status for the next API request, 0 = drop its connection, -1 = none. */
    private final AtomicInteger failNext = new AtomicInteger(-1);

    /** The parts of catalogue.json; home and categories are sent as they are, with local URLs made absolute. */
    static class Catalogue {
        String freight;
        Map<String, String> zones;
        JsonArray categories;
        List<Goods> goods;
        JsonObject home;
        List<JsonObject> activities;
        Map<String, String> pages;
    }

    static class Goods {
        String id, name, category, linePrice, fineness, freight;
        BigDecimal price;
        List<String> zones, specs;
        int banners;
    }

    /** An answer with a code other than "200". */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ShopServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(CATALOGUE.toPath(), StandardCharsets.UTF_8)) {
            catalogue = gson.fromJson(in, Catalogue.class);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", this::handle);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
    }

    /** Starts on the given port of the loopback address; 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("ShopServer could not start", e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ShopServer listening on " + s.baseUrl());
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this mobile and still held, or null. */
    public String lastCode(String mobile) {
        String[] held = codes.get(mobile);
        return held == null ? null : held[0];
    }

    /** The next API request (not /img or /page) gets this HTTP status, or with 0 its connection is dropped. */
    public void failNext(int httpStatus) {
        failNext.set(httpStatus);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
                return;
            }
            if (path.startsWith("/page/") && path.endsWith(".html")) {
                String body = catalogue.pages.get(path.substring(6, path.length() - 5));
                String html = "<html><head><meta charset=\"utf-8\"></head><body>" + (body == null ? "<p>页面不存在</p>" : body) + "</body></html>";
                send(ex, body == null ? 404 : 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            int fail = failNext.getAndSet(-1);
            if (fail == 0) {
                // the connection drops after the headers, so the client cannot retry it unseen
                ex.sendResponseHeaders(200, 64);
                return;
            }
            Object reply;
            try {
                if (fail > 0) {
                    throw new Fail(String.valueOf(fail), "HTTP " + fail);
                }
                reply = envelope("200", "操作成功", route(ex, path));
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                reply = envelope("500", "请求参数错误", null);
            }
            send(ex, Math.max(fail, 200), "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        Matcher m;
        switch (method + " " + path) {
            case "POST /mac/nokia/member/senVerifyCode":
                return sendCode(body(ex));
            case "POST /mac/nokia/member/mobileCodeLogin":
                return login(body(ex));
            case "POST /mac/nokia/member/logout":
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || !tokens.remove(auth.substring(7))) {
                    throw new Fail("401", "登录已失效，请重新登录");
                }
                return null;
            case "GET /mac/app/vivo/zone/query/adConfig":
                return home();
            case "GET /mac/app/honor/categoryTab/getCategoryTabByParam":
                return absolute(catalogue.categories);
            case "POST /mac/app/honor/goods/getGoodsListByCategoryAndBrand":
                return categoryGoods(body(ex));
            case "GET /mac/app/honor/goods/getGoodsById":
                return detail(goods(param(ex, "goodsId")));
            default:
        }
        if ("GET".equals(method) && (m = ZONE_GOODS.matcher(path)).matches()) {
            String zoneId = m.group(2);
            if (!catalogue.zones.containsKey(zoneId)) {
                throw new Fail("404", "专区不存在");
            }
            return page(inZone(zoneId), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(3))).stream()
                    .map(this::item).collect(Collectors.toList());
        }
        if ("GET".equals(method) && ACTIVITY.matcher(path).matches()) {
            String goodsId = goods(param(ex, "flag")).id;
            return catalogue.activities.stream()
                    .filter(a -> a.getAsJsonArray("goodsIds").contains(new JsonPrimitive(goodsId)))
                    .collect(Collectors.toList());
        }
        throw new Fail("404", "接口不存在: " + method + " " + path);
    }

    private Object sendCode(JsonObject body) {
        String mobile = text(body, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("500", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
        System.out.println("SMS " + mobile + " " + code);
        return null;
    }

    private Object login(JsonObject body) {
        String mobile = text(body, "mobile");
        String code = text(body, "code");
        if (!"mobile_code".equals(text(body, "grantType"))) {
            throw new Fail("500", "不支持的登录方式");
        }
        String[] held = codes.get(mobile);
        if (held == null || !held[0].equals(code) || System.currentTimeMillis() > Long.parseLong(held[1])) {
            throw new Fail("500", "验证码错误或已过期");
        }
        codes.remove(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("tokenType", "Bearer");
        user.put("accessToken", token);
        return user;
    }

    private Object home() {
        JsonObject home = (JsonObject) absolute(catalogue.home);
        // a recommendation block shows the first goods of the zone it links to
        for (JsonElement e : home.getAsJsonArray("goodsRecommList")) {
            JsonObject block = e.getAsJsonObject();
            List<Map<String, Object>> list = page(inZone(block.get("linked").getAsString()), 1, 6).stream()
                    .map(this::item).collect(Collectors.toList());
            block.add("goodsList", gson.toJsonTree(list));
        }
        return home;
    }

    private Object categoryGoods(JsonObject body) {
        int page = body.get("page").getAsInt();
        int size = body.get("size").getAsInt();
        List<String> ids = new ArrayList<>();
        body.getAsJsonArray("brandCategoryIds").forEach(e -> ids.add(e.getAsString()));
        List<Goods> all = catalogue.goods.stream().filter(g -> ids.contains(g.category)).collect(Collectors.toList());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("records", page(all, page, size).stream().map(this::item).collect(Collectors.toList()));
        result.put("current", page);
        result.put("pages", (all.size() + size - 1) / size);
        result.put("total", all.size());
        result.put("size", size);
        return result;
    }

    private Object detail(Goods g) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (int i = 1; i <= g.banners; i++) {
            pics.add(pic(g.id + "-" + i, 2));
        }
        pics.add(pic(g.id + "-detail", 3));
        pics.add(pic("lease-manual", 4));
        pics.add(pic("common-issue", 5));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("goodsDetailsName", g.name);
        result.put("fineness", g.fineness);
        result.put("linePrice", g.linePrice);
        result.put("defaultGoodsSkus", Collections.singletonMap("monthlyPrice", g.price));
        result.put("specs", g.specs.stream().map(s -> Collections.singletonMap("specName", s)).collect(Collectors.toList()));
        result.put("freightTemplate", g.freight != null ? g.freight : catalogue.freight);
        result.put("picList", pics);
        return result;
    }

    private Map<String, Object> pic(String name, int storageType) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("pic", baseUrl + "img/" + name + ".png");
        result.put("storageType", storageType);
        return result;
    }

    /** A goods list entry as RGoodsItemBean reads it. */
    private Map<String, Object> item(Goods g) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", g.id);
        entry.put("goodsId", g.id);
        entry.put("goodsName", g.name);
        entry.put("lowestPrice", g.price);
        entry.put("thumbnailUrl", baseUrl + "img/" + g.id + ".png");
        entry.put("fineness", g.fineness);
        return entry;
    }

    private Goods goods(String id) {
        return catalogue.goods.stream().filter(g -> g.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail("404", "商品不存在"));
    }

    private List<Goods> inZone(String zoneId) {
        return catalogue.goods.stream().filter(g -> g.zones.contains(zoneId)).collect(Collectors.toList());
    }

    /** Page number 1 is the first; a page past the end is empty. */
    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1 || size < 1) {
            throw new Fail("500", "分页参数错误");
        }
        long from = (long) (page - 1) * size;
        return from >= all.size() ? Collections.emptyList() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    /** A copy in which strings naming a local picture or page ("img/…", "page/…") become URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(absolute(x)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("img/") || s.startsWith("page/") ? new JsonPrimitive(baseUrl + s) : e;
        }
        return e;
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            JsonObject body = gson.fromJson(buf.toString("UTF-8"), JsonObject.class);
            if (body == null) {
                throw new Fail("500", "请求体为空");
            }
            return body;
        }
    }

    private static String text(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            throw new Fail("500", "缺少参数 " + key);
        }
        return e.getAsString();
    }

    private static String param(HttpExchange ex, String key) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(key) && !kv[1].isEmpty()) {
                    return URLDecoder.decode(kv[1], "UTF-8");
                }
            }
        }
        throw new Fail("500", "缺少参数 " + key);
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("code", code);
        vo.put("success", "200".equals(code));
        vo.put("message", message);
        vo.put("data", data);
        return vo;
    }

    /** A plain square PNG whose colour follows from the name, light enough for text on it. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.35f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
