// Stand-in for the app's payment server (the real one can't be had): all state is
// kept in memory, seeded from stubs/server/data.json.
package standin;

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] USER_KEYS = {"id", "u_name", "u_card", "u_merchant", "u_wallet", "wechat", "unionPayRate"};

    /** Live state: the parsed data.json, mutated by requests. */
    public final JsonObject data;
    private final HttpServer server;
    private final ExecutorService exec;
    private final Random rnd = new SecureRandom();

    private static final class R {
        final int status; final String type; final byte[] body;
        R(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private StandInServer(HttpServer server, ExecutorService exec, JsonObject data) {
        this.server = server; this.exec = exec; this.data = data;
    }

    public static StandInServer start(int port) throws IOException {
        JsonObject d = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/server/data.json")), UTF_8)).getAsJsonObject();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService e = Executors.newCachedThreadPool();
        s.setExecutor(e);
        StandInServer st = new StandInServer(s, e, d);
        s.createContext("/FastPay/", st::handle);
        s.start();
        return st;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/FastPay/"; }

    public void stop() { server.stop(0); exec.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        R r;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), true, p);
            parse(new String(readAll(ex.getRequestBody()), UTF_8), false, p);
            String path = ex.getRequestURI().getPath().substring("/FastPay/".length());
            synchronized (this) { r = route(path, p); }
        } catch (Exception e) {
            r = fail("参数错误");
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) ex.getResponseBody().write(r.body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    /** keepPlus: a raw query keeps '+' literally (Base64), a form body means space by it. */
    private static void parse(String s, boolean keepPlus, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        if (keepPlus) s = s.replace("+", "%2B");
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Second decoding for values the app Uri.encode()d before form encoding. */
    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static String v(Map<String, String> p, String k) { String s = p.get(k); return s == null ? "" : s; }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    private static R json(JsonObject o) { return new R(200, JSON, o.toString().getBytes(UTF_8)); }

    private static R reply(int flag, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        if (d != null) o.add("data", d);
        return json(o);
    }

    private static R ok(String msg, JsonElement d) { return reply(1, msg == null ? "ok" : msg, d); }

    private static R fail(String msg) { return reply(0, msg, null); }

    private static R notFound() { return new R(404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8)); }

    private static JsonObject o(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private JsonObject user() { return data.getAsJsonObject("user"); }

    private JsonObject userOut() {
        JsonObject o = new JsonObject();
        for (String k : USER_KEYS) o.add(k, user().get(k));
        return o;
    }

    private JsonObject deal(String id) { return obj(data, "deals").getAsJsonObject(id); }

    private JsonObject newDeal(String money, String type, String state) {
        long id = data.get("nextDealId").getAsLong();
        data.addProperty("nextDealId", id + 1);
        JsonObject d = o("dealId", String.valueOf(id), "money", money, "type", type, "state", state);
        obj(data, "deals").add(String.valueOf(id), d);
        return d;
    }

    private JsonArray cards() {
        if (!data.has("cards")) data.add("cards", new JsonArray());
        return data.getAsJsonArray("cards");
    }

    private JsonObject card(String sid) {
        for (JsonElement c : cards()) if (sid.equals(str(c.getAsJsonObject(), "sid"))) return c.getAsJsonObject();
        return null;
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private R route(String path, Map<String, String> p) throws Exception {
        JsonObject u = user();
        switch (path) {
            case "user/login": {
                String a = dec(v(p, "u_account")), pw = dec(v(p, "u_password"));
                return a.equals(str(u, "u_account")) && pw.equals(str(u, "u_password"))
                        ? ok("登录成功", userOut()) : fail("账号或密码错误");
            }
            case "user/info":
                return v(p, "u_id").equals(str(u, "id")) ? ok(null, userOut()) : fail("用户不存在");
            case "user/state": {
                JsonObject d = new JsonObject();
                d.add("againAuth", u.get("againAuth"));
                d.add("msg", u.get("authMsg"));
                return ok(null, d);
            }
            case "app/version": {
                JsonObject a = data.getAsJsonObject("app");
                return ok(null, o("a_num", str(a, "a_num"), "a_size", str(a, "a_size"),
                        "a_msg", str(a, "a_msg"), "a_url", baseUrl() + "app/download"));
            }
            case "app/download":
                return new R(200, "application/vnd.android.package-archive",
                        str(data.getAsJsonObject("app"), "file").getBytes(UTF_8));
            case "pay/handlingcharge": {
                JsonObject d = new JsonObject();
                d.add("fee_money", u.get("fee_money"));
                d.addProperty("minCashMoney", new BigDecimal(str(u, "fee_money")).add(BigDecimal.ONE)
                        .stripTrailingZeros().toPlainString());
                return ok(null, d);
            }
            case "pay/checkMoney": {
                String max = str(u, "maxMoney");
                return new BigDecimal(v(p, "payMoney")).compareTo(new BigDecimal(max)) <= 0
                        ? ok("ok", null) : fail("单笔最大收款金额为:" + max + "元");
            }
            case "pay/payCode": {
                String id = str(newDeal(v(p, "money"), v(p, "type"), "unpaid"), "dealId");
                return ok(null, o("dealID", id, "img", baseUrl() + "pay/qr?dealId=" + id));
            }
            case "pay/qr": {
                String id = v(p, "dealId");
                if (deal(id) == null) return notFound();
                BitMatrix m = new QRCodeWriter().encode(baseUrl() + "payer/pay?dealId=" + id, BarcodeFormat.QR_CODE, 256, 256);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++)
                    for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return new R(200, "image/png", out.toByteArray());
            }
            case "pay/orderState": {
                JsonObject d = deal(v(p, "dealId"));
                return d != null && "paid".equals(str(d, "state")) ? ok("已支付", null) : fail("未支付");
            }
            case "payer/pay": {
                JsonObject d = deal(v(p, "dealId"));
                if (d == null || !"unpaid".equals(str(d, "state"))) return fail("订单不存在或已支付");
                d.addProperty("state", "paid");
                return ok("支付成功", null);
            }
            case "pay/scanCode": {
                if (!v(p, "authCode").matches("\\d{16,24}")) return fail("无效的付款码");
                return ok(null, o("dealID", str(newDeal(v(p, "priceTotal"), v(p, "p_type"), "paid"), "dealId")));
            }
            case "pay/deal": {
                JsonObject d = deal(v(p, "dealId"));
                return d == null ? fail("订单不存在") : ok(null, d.deepCopy());
            }
            case "pay/deskCode":
                return ok(null, o("qrurl", str(u, "deskCode")));
            case "bank/list":
                return ok(null, data.has("banks") ? data.get("banks") : new JsonArray());
            case "card/list":
                return ok(null, cards());
            case "card/open": {
                for (String k : new String[]{"u_id", "userName", "idCard", "bankCardNo", "bankCardId", "bankName", "resPhone"})
                    if (blank(p.get(k))) return fail("信息不完整");
                int sid = 0;
                for (JsonElement c : cards()) sid = Math.max(sid, c.getAsJsonObject().get("sid").getAsInt());
                sid++;
                String html = baseUrl() + "card/page?sid=" + sid;
                JsonObject c = new JsonObject();
                c.addProperty("sid", sid);
                c.addProperty("creState", -1);
                c.addProperty("creCardNo", v(p, "bankCardNo"));
                c.addProperty("creCardImg", "img/card.png");
                c.addProperty("bankName", v(p, "bankName"));
                c.addProperty("un_html", html);
                cards().add(c);
                return ok(null, new JsonPrimitive(html));
            }
            case "card/page": {
                JsonObject c = card(v(p, "sid"));
                if (c == null) return notFound();
                String t = (str(c, "bankName") + " " + str(c, "creCardNo")).replace("&", "&amp;").replace("<", "&lt;");
                return new R(200, "text/html; charset=utf-8",
                        ("<html><body><h3>" + t + "</h3></body></html>").getBytes(UTF_8));
            }
            case "union/sms": {
                JsonObject c = card(v(p, "cardSid"));
                if (c == null || c.get("creState").getAsInt() != 2) return fail("该卡不可用");
                JsonObject orders = obj(data, "orders");
                String code = "U" + (orders.size() + 1);
                String dealId = str(newDeal(v(p, "payMoney"), "3", "unpaid"), "dealId");
                orders.add(code, o("dealId", dealId, "cardSid", v(p, "cardSid"),
                        "code", String.format("%06d", rnd.nextInt(1000000))));
                return ok(null, o("orderCode", code, "dealId", dealId));
            }
            case "sms/inbox": {
                JsonObject ord = obj(data, "orders").getAsJsonObject(v(p, "orderCode"));
                return ord == null ? fail("订单不存在") : ok(null, ord.get("code"));
            }
            case "union/consume": {
                JsonObject ord = obj(data, "orders").getAsJsonObject(v(p, "orderCode"));
                if (ord == null) return fail("订单不存在");
                if (!v(p, "cardSid").equals(str(ord, "cardSid"))) return fail("银行卡与订单不符");
                if (!v(p, "randomNo").equals(str(ord, "code"))) return fail("验证码错误");
                deal(str(ord, "dealId")).addProperty("state", "paid");
                return ok("支付成功", null);
            }
            case "code/activate": {
                String uid, codeId = v(p, "codeId");
                try {
                    Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(str(data, "aesKey").getBytes(UTF_8), "AES"));
                    uid = new String(c.doFinal(Base64.getDecoder().decode(v(p, "user_id"))), UTF_8).trim();
                } catch (Exception e) {
                    uid = null;
                }
                JsonObject binds = obj(data, "bindings"), b = binds.getAsJsonObject(codeId);
                if (uid == null || !uid.equals(str(u, "id")) || !data.getAsJsonArray("payCodes").contains(new JsonPrimitive(codeId))
                        || b != null && !uid.equals(str(b, "userId"))) {
                    return json(o("code", null, "msg", "无效的收款码"));
                }
                if (b == null) {
                    long n = data.get("nextShopNo").getAsLong();
                    data.addProperty("nextShopNo", n + 1);
                    binds.add(codeId, b = o("userId", uid, "shopNo", "SH" + n));
                }
                return json(o("code", str(b, "shopNo")));
            }
            case "wallet/withdraw": {
                if (!v(p, "payPass").equals(str(u, "payPass"))) return fail("支付密码错误");
                u.addProperty("u_wallet", new BigDecimal(str(u, "u_wallet")).subtract(new BigDecimal(v(p, "money")))
                        .setScale(2, RoundingMode.HALF_UP).toPlainString());
                return ok("提现申请成功", new JsonPrimitive(1));
            }
            default:
                return notFound();
        }
    }
}
