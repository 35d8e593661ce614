// A stand-in for the app's backend (the hosts api.example, bus-api.example and server.example), because
// those servers can't be had here. It answers every path of the app's Retrofit interfaces (UserApi,
// QrcodeApi, PelriVioApi, HomeApi, CouponApi, ApiService, BusTripService) from state seeded from
// stubs/backend/backend-data.json and changed by the calls, wrapped as XiaomaResponseBody expects.
// Purchases stay unpaid (billing stand-in). Start: main() or BackendServer.ensureStarted(); the
// system property backend.url (read by RetrofitClient) points the app at it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String OK = "20000";
    private static BackendServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> lines = new HashMap<>();
    private final Map<String, JsonObject> stations = new HashMap<>();
    private final Map<String, String> encryptedIds = new HashMap<>();
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonArray> locations = new HashMap<>();
    private final Map<String, JsonArray> orders = new HashMap<>();
    private final Map<String, JsonArray> openedCards = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int sequence = 1;

    public BackendServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            stations.put(str(e.getAsJsonObject(), "stopId"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            lines.put(str(line, "lineId"), line);
            // The reverse direction runs the same stops backwards.
            JsonObject reverse = line.deepCopy();
            JsonArray stops = new JsonArray();
            for (int i = line.getAsJsonArray("stops").size() - 1; i >= 0; i--) {
                stops.add(line.getAsJsonArray("stops").get(i));
            }
            reverse.add("stops", stops);
            reverse.addProperty("lineId", str(line, "reverseId"));
            reverse.addProperty("reverseId", str(line, "lineId"));
            reverse.addProperty("reverse", true);
            lines.put(str(reverse, "lineId"), reverse);
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            accounts.put(str(e.getAsJsonObject(), "loginName"), e.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts it once per JVM on a free port, sets backend.url if unset and returns the address. */
    public static synchronized String ensureStarted() throws IOException {
        String url = System.getProperty("backend.url");
        if (url != null) {
            return url;
        }
        running = new BackendServer(System.getProperty("backend.data", "stubs/backend/backend-data.json"));
        running.server.start();
        url = running.url();
        System.setProperty("backend.url", url);
        System.out.println("Backend stand-in at " + url);
        return url;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? args[0] : "stubs/backend/backend-data.json");
        backend.server.start();
        System.out.println("Backend stand-in at " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, "image/png", files.get(path.substring(7)));
                return;
            }
            if (path.startsWith("/download/")) {
                send(exchange, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer;
            synchronized (this) {
                answer = answer(path, exchange, body);
            }
            send(exchange, answer == null ? 404 : 200, "application/json;charset=UTF-8",
                    answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(fail("50000", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, HttpExchange exchange, byte[] body) {
        if (path.equals("/app/v2/common/img/upload")) {
            return upload(exchange, body);
        }
        if (path.equals("/linePoint/getByRid")) {
            return getByRid(query(exchange.getRequestURI().getRawQuery()).get("rid"));
        }
        JsonObject req = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (path) {
            // account
            case "/app/common/v2/user/verificationCode": return verificationCode(req);
            case "/app/common/v2/ext/user/compatible/register": return register(req);
            case "/app/common/v2/ext/user/compatible/login": return login(req);
            case "/app/common/v2/ext/user/modifyPassword": return changePassword(req);
            case "/app/common/v2/ext/user/logout": return logout(req);
            case "/app/common/v2/user/modifyUserInfo": return modifyUserInfo(req);
            case "/app/v2/qrcode/card/list": return cardList(req);
            // ride code and records
            case "/app/v2/qrcode/card/orderList": return rideRecords(req);
            case "/app/v2/qrcode/user/selfOpenCard": return selfOpenCard(req);
            case "/app/v2/qrcode/user/selfAuth": return selfAuth(req);
            // messages, articles, home
            case "/app/common/v2/user/getCommonMsgList": return messages(req);
            case "/app/common/v2/user/releaseProgram": return releaseArticle(req);
            case "/app/v2/common/home/load": return homeConfig();
            case "/app/common/v2/ext/getMessageList": return notices(req);
            case "/app/v2/bus/new/lineInfo/yantai": return lineInfo();
            // coupons and activities
            case "/app/v2/activity/newList": return activityList(req);
            case "/app/v2/coupon/couponList": return couponList(req, "1");
            case "/app/v2/coupon/cardList": return couponList(req, "2");
            case "/app/v2/activity/activityDetail": return activityDetail(req);
            case "/app/v2/activity/purchaseActivity": return purchase(req);
            case "/app/v2/activity/repayment": return repay(req);
            case "/app/v2/activity/orderList": return orderList(req);
            // version
            case "/app/common/v2/user/updateVersion": return version(req);
            // bus trip
            case "/app/v2/bus/new/search": return search(req);
            case "/app/v2/bus/new/getLineByBusNo": return busByNo(req);
            case "/app/v2/bus/new/line": return lineDetail(req);
            case "/app/v2/bus/new/preTime/yantai": return preTimes(req);
            case "/app/v2/bus/new/planTime": return planTimes(req);
            case "/app/v2/bus/new/nearyBy": return nearby(req);
            case "/app/v2/bus/new/station": return stationDetail(req);
            case "/app/v2/bus/new/favorites": return favorites(req);
            case "/app/v2/bus/oftenUseLocation/list": return ok(locationsOf(req));
            case "/app/v2/bus/oftenUseLocation/save": return saveLocation(req, false);
            case "/app/v2/bus/oftenUseLocation/update": return saveLocation(req, true);
            case "/app/v2/bus/oftenUseLocation/delete": return deleteLocation(req);
            default: return null;
        }
    }

    // ---- account ----

    private JsonObject verificationCode(JsonObject req) {
        String phone = str(req, "loginName");
        if (phone.isEmpty()) {
            return fail("10001", "请输入手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("Backend stand-in: verification code for " + phone + " is " + code);
        return ok(code);
    }

    /** A code is good once, for the phone it was made for. */
    private boolean takeCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    private JsonObject register(JsonObject req) {
        String phone = str(req, "loginName");
        if (phone.isEmpty()) {
            return fail("10001", "请输入手机号");
        }
        if (accounts.containsKey(phone)) {
            return fail("10002", "该手机号已注册");
        }
        if (!takeCode(phone, str(req, "verifyCode"))) {
            return fail("10003", "验证码错误");
        }
        JsonObject account = new JsonObject();
        account.addProperty("loginName", phone);
        account.addProperty("loginAccountId", "U" + (100000 + sequence++));
        account.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        account.addProperty("password", str(req, "password"));
        account.addProperty("gender", 0);
        accounts.put(phone, account);
        return ok(loginInfo(account));
    }

    private JsonObject login(JsonObject req) {
        JsonObject account = accounts.get(str(req, "loginName"));
        if (account == null) {
            return fail("10004", "账号未注册");
        }
        String password = str(req, "password");
        boolean good = password.isEmpty() ? takeCode(str(req, "loginName"), str(req, "verifyCode"))
                : password.equals(str(account, "password"));
        if (!good) {
            return fail("10005", password.isEmpty() ? "验证码错误" : "账号或密码错误");
        }
        return ok(loginInfo(account));
    }

    private JsonObject loginInfo(JsonObject account) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, str(account, "loginName"));
        JsonObject loginAccount = new JsonObject();
        for (String key : new String[]{"loginName", "loginAccountId", "nickName", "avatar", "signature"}) {
            loginAccount.addProperty(key, str(account, key));
        }
        loginAccount.addProperty("gender", account.get("gender").getAsInt());
        loginAccount.addProperty("appkey", "YOUR_APP_ID");
        loginAccount.addProperty("status", 1);
        loginAccount.addProperty("deviceType", 1);
        JsonObject info = new JsonObject();
        info.add("loginAccount", loginAccount);
        info.addProperty("loginToken", token);
        info.addProperty("status", 1);
        info.add("thridUserList", new JsonArray());
        return info;
    }

    private JsonObject changePassword(JsonObject req) {
        JsonObject account = accounts.get(str(req, "loginName"));
        if (account == null) {
            return fail("10004", "账号未注册");
        }
        if (!takeCode(str(req, "loginName"), str(req, "verifyCode"))) {
            return fail("10003", "验证码错误");
        }
        if (str(req, "modifyPassword").isEmpty()) {
            return fail("10006", "请输入新密码");
        }
        account.addProperty("password", str(req, "modifyPassword"));
        return ok(true);
    }

    /** The signed-in account of the request's token, or null. */
    private JsonObject accountOf(JsonObject req) {
        String name = tokens.get(str(req, "loginToken"));
        return name == null ? null : accounts.get(name);
    }

    /** Whose state a call changes: the signed-in account, else the device. */
    private String owner(JsonObject req) {
        JsonObject account = accountOf(req);
        return account != null ? str(account, "loginName") : "device:" + str(req, "deviceId");
    }

    /** The app calls it to unregister: the account goes, with what it holds and its orders, cards and places. */
    private JsonObject logout(JsonObject req) {
        if (accountOf(req) == null) {
            return fail("60001", "登录已失效，请重新登录");
        }
        String name = tokens.remove(str(req, "loginToken"));
        accounts.remove(name);
        orders.remove(name);
        openedCards.remove(name);
        locations.remove(name);
        return ok(true);
    }

    private JsonObject modifyUserInfo(JsonObject req) {
        JsonObject account = accountOf(req);
        if (account == null) {
            return fail("60001", "登录已失效，请重新登录");
        }
        for (String key : new String[]{"avatar", "nickName", "signature"}) {
            if (req.has(key) && !req.get(key).isJsonNull()) {
                account.addProperty(key, str(req, key));
            }
        }
        if (req.has("gender")) {
            account.addProperty("gender", req.get("gender").getAsInt());
        }
        return ok(true);
    }

    /** What the signed-in account holds under key (coupons, cards, rideRecords); anyone else holds none. */
    private JsonArray held(JsonObject req, String key) {
        JsonObject account = accountOf(req);
        return account != null && account.has(key) ? account.getAsJsonArray(key) : new JsonArray();
    }

    // ---- cards, ride code, records ----

    private JsonObject cardList(JsonObject req) {
        JsonArray cards = held(req, "cards").deepCopy();
        cards.addAll(openedCards.getOrDefault(owner(req), new JsonArray()));
        return ok(cards);
    }

    private JsonObject selfOpenCard(JsonObject req) {
        if (str(req, "userId").isEmpty()) {
            return fail("30001", "用户信息不完整");
        }
        JsonArray mine = openedCards.computeIfAbsent(owner(req), k -> new JsonArray());
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", "3105" + String.format("%012d", Math.abs(str(req, "userId").hashCode())));
        card.addProperty("cardName", "烟台公交自有卡");
        card.addProperty("cardType", "2");
        card.addProperty("channelId", "3");
        card.addProperty("cardStatus", "1");
        card.addProperty("codeStatus", "1");
        card.addProperty("userId", str(req, "userId"));
        card.addProperty("xiaomaAppId", str(req, "xiaomaAppId"));
        for (JsonElement e : mine) {
            if (str(e.getAsJsonObject(), "cardNo").equals(str(card, "cardNo"))) {
                return ok(e);
            }
        }
        mine.add(card);
        return ok(card);
    }

    private JsonObject selfAuth(JsonObject req) {
        if (str(req, "body").isEmpty()) {
            return fail("30002", "签名内容为空");
        }
        // The signed issuer data authorises the user's own card, which the card lists show from then on.
        selfOpenCard(req);
        JsonObject answer = new JsonObject();
        answer.addProperty("sign", sha256(str(req, "userId") + ":" + str(req, "body")));
        return ok(answer);
    }

    private JsonObject rideRecords(JsonObject req) {
        // queryMonth is "yyyy-M-01" (or empty for all months); pages hold 10 records.
        String month = str(req, "queryMonth");
        String prefix = "";
        if (!month.isEmpty()) {
            String[] parts = month.split("-");
            prefix = parts[0] + "-" + String.format("%02d", Integer.parseInt(parts[1]));
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : held(req, "rideRecords")) {
            if (str(e.getAsJsonObject(), "actualOrderTime").startsWith(prefix)) {
                found.add(e);
            }
        }
        int page = req.has("pageNum") && !req.get("pageNum").isJsonNull() ? req.get("pageNum").getAsInt() : 1;
        return ok(page(found, page, 10));
    }

    // ---- messages, articles, home ----

    private JsonObject messages(JsonObject req) {
        JsonArray list = data.getAsJsonObject("messages").getAsJsonArray(str(req, "code"));
        List<JsonElement> all = new ArrayList<>();
        if (list != null) {
            list.forEach(all::add);
        }
        int limit = req.has("limit") && req.get("limit").getAsInt() > 0 ? req.get("limit").getAsInt() : 20;
        int page = req.has("page") ? req.get("page").getAsInt() : 1;
        return ok(page(all, page, limit));
    }

    /** A submitted article goes first in its module's list, marked as a user's (code 2) awaiting review. */
    private JsonObject releaseArticle(JsonObject req) {
        if (str(req, "title").isEmpty() || str(req, "code").isEmpty()) {
            return fail("40001", "标题不能为空");
        }
        JsonObject messages = data.getAsJsonObject("messages");
        if (!messages.has(str(req, "code"))) {
            messages.add(str(req, "code"), new JsonArray());
        }
        JsonObject article = new JsonObject();
        article.addProperty("id", "U" + sequence++);
        article.addProperty("releaseId", article.get("id").getAsString());
        article.addProperty("title", str(req, "title"));
        article.addProperty("description", str(req, "description"));
        article.addProperty("bannerImageUrl", str(req, "bannerImageUrl"));
        article.addProperty("articleAuthor", str(req, "articleAuthor"));
        article.addProperty("articleSource", 2);
        article.addProperty("code", "2");
        article.addProperty("examState", "0");
        article.addProperty("createTime", System.currentTimeMillis());
        article.addProperty("updateTime", System.currentTimeMillis());
        JsonArray list = messages.getAsJsonArray(str(req, "code"));
        JsonArray updated = new JsonArray();
        updated.add(article);
        updated.addAll(list);
        messages.add(str(req, "code"), updated);
        return ok(true);
    }

    private JsonObject upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return fail("40002", "没有图片");
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start);
        if (start < 0 || end < 0) {
            return fail("40002", "没有图片");
        }
        byte[] image = new byte[end - 2 - (start + 4)];
        System.arraycopy(body, start + 4, image, 0, image.length);
        String name = "img" + (sequence++) + ".png";
        files.put(name, image);
        return ok(url() + "files/" + name);
    }

    private JsonObject homeConfig() {
        JsonObject home = data.getAsJsonObject("home").deepCopy();
        Date now = new Date();
        home.addProperty("currentDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        home.addProperty("currentDay", new SimpleDateFormat("d").format(now));
        home.addProperty("week", new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"}
                [Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        return ok(home);
    }

    private JsonObject notices(JsonObject req) {
        List<JsonElement> all = new ArrayList<>();
        data.getAsJsonArray("notices").forEach(all::add);
        JsonObject answer = new JsonObject();
        answer.add("list", page(all, req.has("page") ? req.get("page").getAsInt() : 1, 20));
        answer.add("tableHeaders", JsonNull.INSTANCE);
        return ok(answer);
    }

    private JsonObject lineInfo() {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject line = lines.get(str(e.getAsJsonObject(), "lineId"));
            JsonObject item = lineBase(line);
            item.addProperty("cityCode", str(data, "cityCode"));
            item.addProperty("status", 1);
            answer.add(item);
        }
        return ok(answer);
    }

    // ---- coupons, activities, orders ----

    private JsonObject activity(String id) {
        for (JsonElement e : data.getAsJsonArray("activities")) {
            if (str(e.getAsJsonObject(), "activityId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject activityList(JsonObject req) {
        List<JsonElement> types = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("activityTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            JsonArray content = new JsonArray();
            for (JsonElement id : type.remove("activityIds").getAsJsonArray()) {
                JsonObject activity = activity(id.getAsString()).deepCopy();
                activity.remove("gatewayList");
                activity.remove("templateList");
                activity.remove("activityTags");
                content.add(activity);
            }
            type.add("contentList", content);
            types.add(type);
        }
        JsonObject answer = new JsonObject();
        answer.add("activityList", page(types, req.has("current") ? req.get("current").getAsInt() : 1,
                req.has("size") && req.get("size").getAsInt() > 0 ? req.get("size").getAsInt() : 10));
        JsonArray equities = new JsonArray();
        for (JsonElement e : held(req, "coupons")) {
            if ("2".equals(str(e.getAsJsonObject(), "couponCategory")) && "1".equals(str(e.getAsJsonObject(), "couponStatus"))) {
                equities.add(e);
            }
        }
        answer.add("equityList", equities);
        return ok(answer);
    }

    private JsonObject couponList(JsonObject req, String category) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : held(req, "coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (category.equals(str(coupon, "couponCategory"))
                    && (str(req, "couponStatus").isEmpty() || str(req, "couponStatus").equals(str(coupon, "couponStatus")))) {
                found.add(coupon);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", page(found, req.has("current") ? req.get("current").getAsInt() : 1,
                req.has("size") && req.get("size").getAsInt() > 0 ? req.get("size").getAsInt() : 10));
        answer.addProperty("total", found.size());
        return ok(answer);
    }

    private JsonObject activityDetail(JsonObject req) {
        JsonObject activity = activity(str(req, "activityId"));
        if (activity == null) {
            return fail("20001", "活动不存在");
        }
        JsonObject detail = activity.deepCopy();
        for (JsonElement e : detail.getAsJsonArray("gatewayList")) {
            e.getAsJsonObject().addProperty("payPrice", payPrice(activity, req));
        }
        return ok(detail);
    }

    /** The price as the app's lists show it: the discount price, for a signed-in user times buyDiscount percent. */
    private int payPrice(JsonObject activity, JsonObject req) {
        int price = activity.get("discountPrice").getAsInt();
        return accountOf(req) == null ? price : price * activity.get("buyDiscount").getAsInt() / 100;
    }

    private JsonObject purchase(JsonObject req) {
        JsonObject activity = activity(str(req, "activityId"));
        if (activity == null) {
            return fail("20001", "活动不存在");
        }
        int count = req.has("count") ? req.get("count").getAsInt() : 0;
        if (count < 1 || count > activity.get("maxPayCount").getAsInt()) {
            return fail("20002", "购买数量须在1到" + activity.get("maxPayCount").getAsInt() + "之间");
        }
        if (count > activity.get("stockCount").getAsInt()) {
            return fail("20003", "库存不足");
        }
        JsonObject gateway = null;
        for (JsonElement e : activity.getAsJsonArray("gatewayList")) {
            if (str(e.getAsJsonObject(), "payType").equals(str(req, "payChannelId"))) {
                gateway = e.getAsJsonObject();
            }
        }
        if (gateway == null) {
            return fail("20004", "不支持该支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", sequence);
        order.addProperty("busiOrderNo", "CO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (sequence++));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("activityId", str(activity, "activityId"));
        order.addProperty("subject", str(activity, "activityName"));
        order.addProperty("count", count);
        order.addProperty("tranAmt", String.valueOf(payPrice(activity, req) * count));
        order.addProperty("originAmt", String.valueOf(activity.get("orginalPrice").getAsInt() * count));
        order.addProperty("payType", str(gateway, "payType"));
        order.addProperty("merchantId", str(activity, "merchantId"));
        order.addProperty("orderStatus", "1");
        order.addProperty("phone", owner(req));
        JsonArray mine = orders.computeIfAbsent(owner(req), k -> new JsonArray());
        JsonArray updated = new JsonArray();
        updated.add(order);
        updated.addAll(mine);
        orders.put(owner(req), updated);
        return ok(payBody(order));
    }

    /** The pay channel's order body; nothing here ever marks an order paid. */
    private JsonElement payBody(JsonObject order) {
        if ("1".equals(str(order, "payType"))) {
            return new com.google.gson.JsonPrimitive("out_trade_no=" + str(order, "busiOrderNo") + "&subject=" + str(order, "subject")
                    + "&total_amount=" + str(order, "tranAmt"));
        }
        JsonObject body = new JsonObject();
        body.addProperty("appid", "YOUR_APP_ID");
        body.addProperty("partnerid", "stand-in");
        body.addProperty("prepayid", str(order, "busiOrderNo"));
        body.addProperty("noncestr", Long.toHexString(random.nextLong()));
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        body.addProperty("packageValue", "Sign=WXPay");
        body.addProperty("sign", sha256(str(order, "busiOrderNo")));
        return body;
    }

    private JsonObject repay(JsonObject req) {
        for (JsonElement e : orders.getOrDefault(owner(req), new JsonArray())) {
            if (str(e.getAsJsonObject(), "busiOrderNo").equals(str(req, "busiOrderNo"))) {
                if (!"1".equals(str(e.getAsJsonObject(), "orderStatus"))) {
                    return fail("20005", "订单不是待支付状态");
                }
                return ok(payBody(e.getAsJsonObject()));
            }
        }
        return fail("20006", "订单不存在");
    }

    private JsonObject orderList(JsonObject req) {
        List<JsonElement> all = new ArrayList<>();
        orders.getOrDefault(owner(req), new JsonArray()).forEach(all::add);
        int size = req.has("size") && req.get("size").getAsInt() > 0 ? req.get("size").getAsInt() : 10;
        int current = req.has("current") && req.get("current").getAsInt() > 0 ? req.get("current").getAsInt() : 1;
        JsonObject answer = new JsonObject();
        answer.addProperty("current", current);
        answer.addProperty("size", size);
        answer.addProperty("total", all.size());
        answer.addProperty("pages", (all.size() + size - 1) / size);
        answer.add("records", page(all, current, size));
        return ok(answer);
    }

    private JsonObject version(JsonObject req) {
        JsonObject stored = data.getAsJsonObject("version");
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"version", "extVersion", "message", "forceUpdate", "oldVersionStatus"}) {
            answer.add(key, stored.get(key));
        }
        int asked = req.has("version") ? req.get("version").getAsInt() : 0;
        answer.addProperty("promptUpdate", stored.get("version").getAsInt() > asked ? 1 : 0);
        answer.addProperty("state", 1);
        answer.addProperty("url", url() + "download/" + str(stored, "apk"));
        return ok(answer);
    }

    // ---- bus trip ----

    /** The line or station id as the app sent it: plain, or encrypted with the app's public key. */
    private String resolveId(String sent, Map<String, JsonObject> known) {
        if (known.containsKey(sent)) {
            return sent;
        }
        if (encryptedIds.isEmpty()) {
            try {
                RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.getDecoder().decode(str(data, "publicKey"))));
                List<String> ids = new ArrayList<>(lines.keySet());
                ids.addAll(stations.keySet());
                for (String id : ids) {
                    // The raw RSA of the id (Android's "RSA" cipher, no padding), base64 without wraps.
                    byte[] c = new BigInteger(1, id.getBytes(StandardCharsets.UTF_8)).modPow(key.getPublicExponent(), key.getModulus()).toByteArray();
                    byte[] out = new byte[(key.getModulus().bitLength() + 7) / 8];
                    int n = Math.min(c.length, out.length);
                    System.arraycopy(c, c.length - n, out, out.length - n, n);
                    encryptedIds.put(Base64.getEncoder().encodeToString(out), id);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        String id = encryptedIds.get(sent);
        return id != null && known.containsKey(id) ? id : null;
    }

    private JsonObject lineBase(JsonObject line) {
        JsonArray stops = line.getAsJsonArray("stops");
        JsonObject item = new JsonObject();
        item.addProperty("lineId", str(line, "lineId"));
        item.addProperty("lineName", str(line, "lineName"));
        // The app reads a line's hours per season ("冬季06:00夏季06:00"); the data holds one for both.
        item.addProperty("earlyHour", "冬季" + str(line, "earlyHour") + "夏季" + str(line, "earlyHour"));
        item.addProperty("lastHour", "冬季" + str(line, "lastHour") + "夏季" + str(line, "lastHour"));
        item.addProperty("startStop", str(stations.get(stops.get(0).getAsString()), "stopName"));
        item.addProperty("endStop", str(stations.get(stops.get(stops.size() - 1).getAsString()), "stopName"));
        item.addProperty("price", str(line, "price"));
        return item;
    }

    private JsonObject stationBase(JsonObject station) {
        JsonObject item = new JsonObject();
        item.addProperty("stationId", str(station, "stopId"));
        item.addProperty("stationName", str(station, "stopName"));
        item.add("longitude", station.get("longitude"));
        item.add("latitude", station.get("latitude"));
        return item;
    }

    private List<JsonObject> busesOf(String lineId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("buses")) {
            if (str(e.getAsJsonObject(), "lineId").equals(lineId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private int stopIndex(JsonObject line, String stopId) {
        JsonArray stops = line.getAsJsonArray("stops");
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getAsString().equals(stopId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops between the nearest coming bus and the station of order (1-based) on the line: 0 arrived,
     * -1 arriving (between the previous stop and this one), -2 none coming (not departed).
     */
    private int stopsAway(String lineId, int order) {
        int best = Integer.MAX_VALUE;
        for (JsonObject bus : busesOf(lineId)) {
            int at = Integer.parseInt(str(bus, "busOrder"));
            if (at > order) {
                continue;
            }
            int away = at == order ? ("1".equals(str(bus, "arrived")) ? 0 : -1) : order - at;
            if (best == Integer.MAX_VALUE || rank(away) < rank(best)) {
                best = away;
            }
        }
        return best == Integer.MAX_VALUE ? -2 : best;
    }

    private static int rank(int away) {
        return away == 0 ? 0 : away == -1 ? 1 : away + 1;
    }

    private JsonObject search(JsonObject req) {
        String keyword = str(req, "keyword").trim();
        if (keyword.isEmpty()) {
            return fail("10007", "请输入关键字");
        }
        JsonArray foundLines = new JsonArray();
        for (JsonObject line : lines.values()) {
            if (str(line, "lineName").contains(keyword)) {
                foundLines.add(lineBase(line));
            }
        }
        JsonArray foundStations = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            if (str(e.getAsJsonObject(), "stopName").contains(keyword)) {
                foundStations.add(stationBase(e.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("lineList", sortedBy(foundLines, "lineId"));
        answer.add("stationList", foundStations);
        return ok(answer);
    }

    private JsonObject busByNo(JsonObject req) {
        String busNo = str(req, "busNo").trim();
        for (JsonElement e : data.getAsJsonArray("buses")) {
            JsonObject bus = e.getAsJsonObject();
            if (!busNo.isEmpty() && str(bus, "busNo").toUpperCase().contains(busNo.toUpperCase())) {
                JsonObject answer = new JsonObject();
                answer.addProperty("busNo", str(bus, "busNo"));
                answer.addProperty("lineName", str(lines.get(str(bus, "lineId")), "lineName"));
                answer.addProperty("realLineId", str(bus, "lineId"));
                return ok(answer);
            }
        }
        return fail("10008", "未找到该车辆");
    }

    private JsonObject lineDetail(JsonObject req) {
        String lineId = resolveId(str(req, "lineCode"), lines);
        if (lineId == null) {
            return fail("10009", "线路不存在");
        }
        JsonObject line = lines.get(lineId);
        JsonObject base = lineBase(line);
        base.addProperty("direction", str(line, "reverseId"));
        base.addProperty("currentTime", new SimpleDateFormat("HH:mm").format(new Date()));
        JsonArray stops = new JsonArray();
        JsonArray ids = line.getAsJsonArray("stops");
        for (int i = 0; i < ids.size(); i++) {
            JsonObject station = stations.get(ids.get(i).getAsString());
            JsonObject stop = new JsonObject();
            stop.addProperty("stopId", str(station, "stopId"));
            stop.addProperty("stopName", str(station, "stopName"));
            stop.addProperty("stopNo", i + 1);
            stop.addProperty("stopDesc", str(station, "stopDesc"));
            stop.add("longitude", station.get("longitude"));
            stop.add("latitude", station.get("latitude"));
            stop.addProperty("crowd", 0);
            stops.add(stop);
        }
        JsonArray buses = new JsonArray();
        for (JsonObject bus : busesOf(lineId)) {
            JsonObject item = bus.deepCopy();
            item.remove("lineId");
            buses.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("lineDetailBaseDto", base);
        answer.add("stopDetailList", stops);
        answer.add("lineBusDtoList", buses);
        answer.add("lineNotice", line.has("notice") ? line.get("notice") : JsonNull.INSTANCE);
        return ok(answer);
    }

    /** Minutes to each stop (keyed by its 0-based index) from the nearest coming bus. */
    private JsonObject preTimes(JsonObject req) {
        String lineId = resolveId(str(req, "lineCode"), lines);
        if (lineId == null) {
            return fail("10009", "线路不存在");
        }
        JsonArray ids = lines.get(lineId).getAsJsonArray("stops");
        JsonObject answer = new JsonObject();
        for (int i = 0; i < ids.size(); i++) {
            int away = stopsAway(lineId, i + 1);
            if (away == -2) {
                continue;
            }
            JsonObject time = new JsonObject();
            time.addProperty("remaintime", away <= 0 ? "即将到站" : away * data.get("minutesPerStop").getAsInt() + "分钟");
            time.addProperty("sname", str(stations.get(ids.get(i).getAsString()), "stopName"));
            answer.add(String.valueOf(i), time);
        }
        return ok(answer);
    }

    /** The line's next departures from now, every interval minutes between its first and last bus. */
    private JsonObject planTimes(JsonObject req) {
        String lineId = resolveId(str(req, "lineId"), lines);
        if (lineId == null) {
            return fail("10009", "线路不存在");
        }
        JsonObject line = lines.get(lineId);
        int first = minutes(str(line, "earlyHour"));
        int last = minutes(str(line, "lastHour"));
        int interval = line.get("interval").getAsInt();
        int trip = (line.getAsJsonArray("stops").size() - 1) * data.get("minutesPerStop").getAsInt();
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        JsonArray answer = new JsonArray();
        int no = 1;
        for (int t = first; t <= last && answer.size() < 5; t += interval, no++) {
            if (t >= current) {
                JsonObject plan = new JsonObject();
                plan.addProperty("planNo", no);
                plan.addProperty("busNo", no);
                plan.addProperty("busId", lineId + "-" + no);
                plan.addProperty("planStartTime", String.format("%02d:%02d", t / 60, t % 60));
                plan.addProperty("planEndTime", String.format("%02d:%02d", (t + trip) / 60 % 24, (t + trip) % 60));
                answer.add(plan);
            }
        }
        return ok(answer);
    }

    /** The lines through a station, paired by direction, with each direction's next stop and coming bus. */
    private JsonArray linesAt(String stopId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject positive = lines.get(str(e.getAsJsonObject(), "lineId"));
            JsonObject negative = lines.get(str(positive, "reverseId"));
            if (stopIndex(positive, stopId) < 0) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("lineName", str(positive, "lineName"));
            info.add("lineNotice", positive.has("notice") ? positive.get("notice") : JsonNull.INSTANCE);
            String[] sides = {"positive", "negative"};
            JsonObject[] both = {positive, negative};
            for (int s = 0; s < 2; s++) {
                JsonArray stops = both[s].getAsJsonArray("stops");
                int index = stopIndex(both[s], stopId);
                info.addProperty(sides[s] + "LineId", str(both[s], "lineId"));
                info.addProperty(sides[s] + "EndStationName", str(stations.get(stops.get(stops.size() - 1).getAsString()), "stopName"));
                info.addProperty(sides[s] + "NextStationName", index + 1 < stops.size()
                        ? str(stations.get(stops.get(index + 1).getAsString()), "stopName") : "");
                info.addProperty(sides[s] + "StopsFromCurrentStation", index + 1 < stops.size() ? stopsAway(str(both[s], "lineId"), index + 1) : -3);
            }
            answer.add(info);
        }
        return answer;
    }

    private JsonObject nearby(JsonObject req) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(str(req, "longitude"));
            lat = Double.parseDouble(str(req, "latitude"));
        } catch (NumberFormatException e) {
            return fail("10010", "位置信息错误");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonObject station = e.getAsJsonObject();
            int distance = distance(lon, lat, station.get("longitude").getAsDouble(), station.get("latitude").getAsDouble());
            if (distance <= data.get("nearbyRadius").getAsInt()) {
                JsonObject item = stationBase(station);
                item.addProperty("distance", distance);
                item.add("lineList", linesAt(str(station, "stopId")));
                item.add("f", new JsonArray());
                near.add(item);
            }
        }
        near.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        return ok(page(new ArrayList<>(near), req.has("page") && req.get("page").getAsInt() > 0 ? req.get("page").getAsInt() : 1, 10));
    }

    private JsonObject stationDetail(JsonObject req) {
        String stopId = resolveId(str(req, "destinationId"), stations);
        if (stopId == null) {
            return fail("10011", "站点不存在");
        }
        JsonObject answer = stationBase(stations.get(stopId));
        answer.add("lineList", linesAt(stopId));
        return ok(answer);
    }

    private JsonObject favorites(JsonObject req) {
        JsonArray answer = new JsonArray();
        JsonArray asked = req.has("favorites") && req.get("favorites").isJsonArray() ? req.getAsJsonArray("favorites") : new JsonArray();
        for (JsonElement e : asked) {
            JsonObject line = lines.get(str(e.getAsJsonObject(), "lineId"));
            JsonObject station = stations.get(str(e.getAsJsonObject(), "stationId"));
            if (line == null || station == null || stopIndex(line, str(station, "stopId")) < 0) {
                continue;
            }
            JsonObject item = lineBase(line);
            item.addProperty("stopId", str(station, "stopId"));
            item.addProperty("stopName", str(station, "stopName"));
            item.add("longitude", station.get("longitude"));
            item.add("latitude", station.get("latitude"));
            item.addProperty("nearBus", stopsAway(str(line, "lineId"), stopIndex(line, str(station, "stopId")) + 1));
            answer.add(item);
        }
        return ok(answer);
    }

    private JsonObject getByRid(String rid) {
        JsonObject line = rid == null ? null : lines.get(rid);
        if (line == null) {
            return fail("10009", "线路不存在");
        }
        JsonArray points = new JsonArray();
        for (JsonElement id : line.getAsJsonArray("stops")) {
            JsonObject station = stations.get(id.getAsString());
            JsonObject point = new JsonObject();
            point.add("longitude", station.get("longitude"));
            point.add("latitude", station.get("latitude"));
            points.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("enable", true);
        answer.addProperty("rid", rid);
        answer.addProperty("cityCode", str(data, "cityCode"));
        answer.addProperty("lineName", str(line, "lineName"));
        answer.add("points", points);
        return ok(answer);
    }

    private JsonArray locationsOf(JsonObject req) {
        return locations.computeIfAbsent(owner(req), k -> new JsonArray());
    }

    /** Home and company are one each: saving one again replaces it. */
    private JsonObject saveLocation(JsonObject req, boolean update) {
        if (str(req, "locationName").isEmpty()) {
            return fail("10012", "地点名称不能为空");
        }
        JsonArray mine = locationsOf(req);
        int type = req.has("locationType") ? req.get("locationType").getAsInt() : 3;
        JsonObject target = null;
        for (JsonElement e : mine) {
            JsonObject item = e.getAsJsonObject();
            if (update ? item.get("id").getAsInt() == req.get("id").getAsInt()
                    : type != 3 && item.get("locationType").getAsInt() == type) {
                target = item;
            }
        }
        if (target == null) {
            if (update) {
                return fail("10013", "地点不存在");
            }
            target = new JsonObject();
            target.addProperty("id", sequence++);
            mine.add(target);
        }
        target.addProperty("locationType", type);
        for (String key : new String[]{"locationName", "longitudeInfo", "latitudeInfo", "cityCode", "cityName"}) {
            target.addProperty(key, str(req, key));
        }
        return ok(target.get("id").getAsInt());
    }

    private JsonObject deleteLocation(JsonObject req) {
        JsonArray mine = locationsOf(req);
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).getAsJsonObject().get("id").getAsInt() == req.get("id").getAsInt()) {
                mine.remove(i);
                return ok(true);
            }
        }
        return fail("10013", "地点不存在");
    }

    // ---- helpers ----

    private static JsonObject ok(Object value) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        body.add("msg", msg(OK, "成功"));
        return body;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.add("data", JsonNull.INSTANCE);
        body.add("msg", msg(code, message));
        return body;
    }

    private static JsonObject msg(String code, String message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        return msg;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray answer = new JsonArray();
        for (int i = (Math.max(page, 1) - 1) * size; i < all.size() && i < Math.max(page, 1) * size; i++) {
            answer.add(all.get(i));
        }
        return answer;
    }

    private static JsonArray sortedBy(JsonArray items, String key) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> str(a.getAsJsonObject(), key).compareTo(str(b.getAsJsonObject(), key)));
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static int distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> answer = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    answer.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return answer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
