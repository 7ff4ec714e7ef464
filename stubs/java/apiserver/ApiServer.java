/*
 * Stand-in for the app's API server: a small working server on 127.0.0.1 (JDK HttpServer, Gson,
 * state kept in memory) that answers the requests the app sends to api.shopping.example and
 * api.shop.example, routed on the path alone. The catalogue comes from the file named by the
 * system property "apiserver.catalogue" (default stubs/data/catalogue.json); users, SMS codes,
 * bound phones, orders, friends and withdrawals are made by the requests themselves.
 * An order counts as paid until "apiserver.settleSeconds" (default 60) have passed, then as
 * settled; its rebate then joins the balance.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ApiServer {

    private static final int PAGE_SIZE = 10;
    private static final String ITEM_URL = "https://item.shop.example/item.htm?id=";
    private static final String SHOP_LOGO = "https://img.shop.example/shop/logo.png";
    private static final String DEFAULT_AVATAR = "https://img.shop.example/avatar/default.png";
    private static final String WECHAT_ICON = "https://img.shop.example/icon/wechat.png";
    /** The inviter's share of a friend's rebate, in percent. */
    private static final int FRIEND_PERCENT = 10;
    private static final long CODE_INTERVAL = 60 * 1000L;

    private static final String PAID = "已付款";
    private static final String SETTLED = "已结算";
    private static final String INVALID = "已失效";

    private final HttpServer mServer;
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Catalogue mCatalogue;
    private final long mSettleMillis;
    private final Random mRandom = new Random();

    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, SmsCode> mCodes = new HashMap<>();
    private final List<Order> mOrders = new ArrayList<>();
    private final List<Drawcash> mDrawcash = new ArrayList<>();
    private int mNextUid = 10001;

    private ApiServer(int port) throws IOException {
        String file = System.getProperty("apiserver.catalogue", "stubs/data/catalogue.json");
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8);
        try {
            mCatalogue = mGson.fromJson(reader, Catalogue.class);
        } finally {
            reader.close();
        }
        mSettleMillis = Long.parseLong(System.getProperty("apiserver.settleSeconds", "60")) * 1000L;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Starts a server on the port (0 = any free port) and returns it running. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last SMS code sent to the number, or null. */
    public synchronized String smsCode(String mobile) {
        SmsCode code = mCodes.get(mobile);
        return code == null ? null : code.code;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.getPort());
    }

    // ------------------------------------------------------------------ http

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);

        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = route(path, params);
            }
            if (reply == null) {
                status = 404;
                reply = result("404", "no such api: " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = result("500", "server error: " + e);
        }
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Reads a=b&c=d pairs; a "?" left inside a query also separates pairs. */
    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        switch (path) {
            case "/shop/list":
                return shopList(p);
            case "/shop/category":
                return category(p);
            case "/shop/convert":
                return convert(p);
            case "/shop/hotTag":
                return hotTag();
            case "/shop/search":
                return search(p);
            case "/shop/shareProduct":
                return shareProduct(p);
            case "/report/bill":
                return p.containsKey("wxTruename") ? weChatTruename(p) : bill(p);
            case "/report/info":
                return info(p);
            case "/report/friend":
                return friends(p);
            case "/report/friendRebate":
                return friendRebate(p);
            case "/report/income":
                return income(p);
            case "/report/order":
                return orders(p);
            case "/report/upOrder":
                return upOrder(p);
            case "/uauth/mobileCode":
                return mobileCode(p);
            case "/uauth/login":
                return login(p);
            case "/uauth/bindMobile":
                return bindMobile(p);
            case "/uauth/unBindMobile":
                return unBindMobile(p);
            case "/uauth/bindInvite":
                return bindInvite(p);
            case "/uauth/center":
                return center(p);
            case "/uauth/userDrawcash":
                return drawcash(p);
            case "/uauth/bindUnicode":
                return bindUnicode(p);
            case "/setting/checkVersion":
                return checkVersion(p);
            case "/controller/act":
                return act();
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ shop

    private Map<String, Object> shopList(Map<String, String> p) {
        Map<String, Object> reply = result("0", "ok");
        reply.put("banner", mCatalogue.banners);
        reply.put("cats", cats());
        reply.put("list", itemRows(page(mCatalogue.items, p)));
        return reply;
    }

    private Map<String, Object> category(Map<String, String> p) {
        String cid = param(p, "cid");
        Category category = null;
        for (Category c : mCatalogue.categories) {
            if (c.cid.equals(cid)) {
                category = c;
            }
        }
        if (category == null) {
            Map<String, Object> reply = result("10001", "分类不存在");
            reply.put("banner", mCatalogue.banners);
            reply.put("cats", cats());
            reply.put("list", new ArrayList<Object>());
            return reply;
        }
        List<Item> items = new ArrayList<>();
        for (Item item : mCatalogue.items) {
            if (item.cid.equals(cid)) {
                items.add(item);
            }
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("banner", mCatalogue.banners);
        reply.put("cats", cats());
        reply.put("list", itemRows(page(items, p)));
        return reply;
    }

    private Map<String, Object> convert(Map<String, String> p) {
        Item item = item(param(p, "itemId"));
        if (item == null) {
            Map<String, Object> reply = result("500000", "商品不存在");
            reply.put("shareUrl", "");
            return reply;
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("shareUrl", ITEM_URL + item.id);
        return reply;
    }

    private Map<String, Object> hotTag() {
        Map<String, Object> reply = result("0", "ok");
        reply.put("tags", mCatalogue.hotWords);
        return reply;
    }

    private Map<String, Object> search(Map<String, String> p) {
        String q = param(p, "q").toLowerCase(Locale.ROOT);
        boolean tmall = "1".equals(param(p, "tmall"));
        double low = price(param(p, "startPrice"));
        double high = price(param(p, "endPrice"));
        List<Item> found = new ArrayList<>();
        for (Item item : mCatalogue.items) {
            if (!item.title.toLowerCase(Locale.ROOT).contains(q)) {
                continue;
            }
            if (tmall && item.tmall != 1) {
                continue;
            }
            if (low > 0 && item.discountPrice < low) {
                continue;
            }
            if (high > 0 && item.discountPrice > high) {
                continue;
            }
            found.add(item);
        }
        String sortType = param(p, "sortType");
        if (sortType.equals("1")) {
            Collections.sort(found, new Comparator<Item>() {
                @Override
                public int compare(Item a, Item b) {
                    return Integer.compare(a.discountPrice, b.discountPrice);
                }
            });
        } else if (sortType.equals("2")) {
            Collections.sort(found, new Comparator<Item>() {
                @Override
                public int compare(Item a, Item b) {
                    return Integer.compare(b.discountPrice, a.discountPrice);
                }
            });
        } else if (sortType.equals("3")) {
            Collections.sort(found, new Comparator<Item>() {
                @Override
                public int compare(Item a, Item b) {
                    return Integer.compare(b.sales, a.sales);
                }
            });
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("list", itemRows(page(found, p)));
        List<Object> sort = new ArrayList<>();
        sort.add(map("sortType", "0", "title", "综合排序"));
        sort.add(map("sortType", "1", "title", "价格从低到高"));
        sort.add(map("sortType", "2", "title", "价格从高到低"));
        sort.add(map("sortType", "3", "title", "销量优先"));
        reply.put("sort", sort);
        return reply;
    }

    private Map<String, Object> shareProduct(Map<String, String> p) {
        Item item = item(param(p, "itemId"));
        if (item == null) {
            return result("500000", "商品不存在");
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("info", map("url", ITEM_URL + item.id, "title", item.title,
                "descr", "券后价" + (item.discountPrice - item.coupon) + "元，原价" + item.reservePrice + "元，" + item.shop));
        return reply;
    }

    private List<Object> cats() {
        List<Object> cats = new ArrayList<>();
        for (Category c : mCatalogue.categories) {
            cats.add(map("channel", c.cid, "title", c.title, "url", c.url));
        }
        return cats;
    }

    private List<Object> itemRows(List<Item> items) {
        Calendar calendar = Calendar.getInstance();
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        List<Object> rows = new ArrayList<>();
        for (Item item : items) {
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("clickUrl", ITEM_URL + item.id);
            goods.put("picUrl", pic(item));
            goods.put("title", item.title);
            goods.put("reservePrice", item.reservePrice * 100);
            goods.put("discountPrice", item.discountPrice * 100);
            goods.put("biz30Day", item.sales);
            goods.put("tmall", "" + item.tmall);
            goods.put("postFree", "" + item.postFree);
            goods.put("itemId", item.id);
            goods.put("commission", item.commission);
            goods.put("shareUrl", item.convert ? "" : ITEM_URL + item.id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("retStatus", "0");
            row.put("startFee", money((item.discountPrice - item.coupon) * 100L));
            row.put("amount", money(item.reservePrice * 100L));
            row.put("shopLogo", SHOP_LOGO);
            row.put("shopName", item.shop);
            row.put("couponFlowLimit", false);
            row.put("effectiveStartTime", start);
            row.put("effectiveEndTime", end);
            row.put("couponKey", "coupon" + item.id);
            row.put("pid", "mm_0_0_" + item.cid);
            row.put("item", goods);
            rows.add(row);
        }
        return rows;
    }

    // ------------------------------------------------------------------ sign-in and account

    private Map<String, Object> mobileCode(Map<String, String> p) {
        String mobile = param(p, "mobile");
        String type = param(p, "type");
        if (!mobile.matches("1\\d{10}")) {
            return result("500062", "手机号码格式不正确");
        }
        User owner = userByMobile(mobile);
        if (type.equals("1")) {
            if (owner == null) {
                return result("500057", "该手机号未注册");
            }
        } else if (type.equals("3")) {
            if (user(p) == null) {
                return result("500061", "用户不存在，请重新登录");
            }
            if (owner != null) {
                return result("500061", "该手机号已被绑定");
            }
        } else if (type.equals("4")) {
            User user = user(p);
            if (user == null || !mobile.equals(user.mobile)) {
                return result("500061", "该手机号不是当前账号绑定的手机号");
            }
        } else {
            return result("500061", "验证码类型错误");
        }
        SmsCode last = mCodes.get(mobile);
        long now = System.currentTimeMillis();
        if (last != null && last.type.equals(type) && now - last.time < CODE_INTERVAL) {
            return result("500058", "获取验证码过于频繁，请稍后再试");
        }
        int length = 4 + mRandom.nextInt(3);
        StringBuilder code = new StringBuilder();
        code.append(1 + mRandom.nextInt(9));
        while (code.length() < length) {
            code.append(mRandom.nextInt(10));
        }
        SmsCode sms = new SmsCode();
        sms.code = code.toString();
        sms.type = type;
        sms.time = now;
        mCodes.put(mobile, sms);
        System.out.println("SMS code for " + mobile + ": " + sms.code);
        return result("0", "验证码已发送");
    }

    /** True when the code is the last one sent to the number; a matching code is used up. */
    private boolean takeCode(String mobile, String code) {
        SmsCode sms = mCodes.get(mobile);
        if (sms == null || sms.used || !sms.code.equals(code)) {
            return false;
        }
        sms.used = true;
        return true;
    }

    private Map<String, Object> login(Map<String, String> p) {
        String regType = param(p, "regType");
        User user;
        if (regType.equals("1")) {
            String mobile = param(p, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return result("500062", "手机号码格式不正确");
            }
            user = userByMobile(mobile);
            if (user == null) {
                return result("500041", "该手机号未注册");
            }
            if (!takeCode(mobile, param(p, "smsCode"))) {
                return result("500040", "验证码错误");
            }
        } else if (regType.equals("2")) {
            String openId = param(p, "wxOpenId");
            String unionId = param(p, "wxUnionId");
            if (openId.isEmpty() && unionId.isEmpty()) {
                return result("500000", "微信授权信息缺失");
            }
            user = null;
            for (User u : mUsers.values()) {
                if ((!openId.isEmpty() && openId.equals(u.wxOpenId)) || (!unionId.isEmpty() && unionId.equals(u.wxUnionId))) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(param(p, "wxName"), param(p, "wxIconurl"));
                user.wxOpenId = openId;
                user.wxUnionId = unionId;
            }
        } else if (regType.equals("3")) {
            String openId = param(p, "qqOpenId");
            if (openId.isEmpty()) {
                return result("500000", "QQ授权信息缺失");
            }
            user = null;
            for (User u : mUsers.values()) {
                if (openId.equals(u.qqOpenId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(param(p, "qqName"), param(p, "qqIconurl"));
                user.qqOpenId = openId;
            }
        } else {
            return result("500000", "登录方式错误");
        }
        Map<String, Object> reply = result("0", "登录成功");
        reply.put("user", userJson(user));
        reply.put("menu", menu(user));
        return reply;
    }

    private User newUser(String name, String avatar) {
        User user = new User();
        user.uid = "" + mNextUid++;
        user.nickname = name.isEmpty() ? "用户" + user.uid : name;
        user.avatar = avatar.isEmpty() ? DEFAULT_AVATAR : avatar;
        mUsers.put(user.uid, user);
        return user;
    }

    private Map<String, Object> bindMobile(Map<String, String> p) {
        User user = user(p);
        String mobile = param(p, "mobile");
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        if (!mobile.matches("1\\d{10}")) {
            return result("500062", "手机号码格式不正确");
        }
        if (!user.mobile.isEmpty()) {
            return result("500000", "当前账号已绑定手机号");
        }
        if (userByMobile(mobile) != null) {
            return result("500000", "该手机号已被绑定");
        }
        if (!takeCode(mobile, param(p, "smsCode"))) {
            return result("500040", "验证码错误");
        }
        user.mobile = mobile;
        return result("0", "绑定成功");
    }

    private Map<String, Object> unBindMobile(Map<String, String> p) {
        User user = user(p);
        String mobile = param(p, "mobile");
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        if (user.mobile.isEmpty() || !user.mobile.equals(mobile)) {
            return result("500000", "该手机号不是当前账号绑定的手机号");
        }
        if (!takeCode(mobile, param(p, "smsCode"))) {
            return result("500040", "验证码错误");
        }
        user.mobile = "";
        return result("0", "解绑成功");
    }

    private Map<String, Object> bindInvite(Map<String, String> p) {
        User user = user(p);
        String inviteUid = param(p, "inviteUid");
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        User inviter = mUsers.get(inviteUid);
        if (inviter == null) {
            return result("500000", "邀请人不存在");
        }
        if (inviter == user) {
            return result("500000", "不能绑定自己为邀请人");
        }
        if (!user.invite.isEmpty()) {
            return result("500000", "已绑定过邀请人");
        }
        if (inviter.invite.equals(user.uid)) {
            return result("500000", "对方是您邀请的好友，不能互相绑定");
        }
        user.invite = inviter.uid;
        user.inviteTime = System.currentTimeMillis();
        return result("0", "绑定邀请人成功");
    }

    private Map<String, Object> center(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("user", userJson(user));
        reply.put("menu", menu(user));
        return reply;
    }

    private Map<String, Object> drawcash(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        if (user.wxTruename.isEmpty()) {
            return result("500101", "请先填写微信实名");
        }
        long cents;
        try {
            cents = Math.round(Double.parseDouble(param(p, "money")) * 100);
        } catch (NumberFormatException e) {
            return result("500000", "提现金额错误");
        }
        if (cents <= 0) {
            return result("500000", "提现金额错误");
        }
        long balance = balance(user);
        if (cents > balance) {
            return result("500102", "余额不足，当前可提现" + money(balance) + "元");
        }
        Drawcash draw = new Drawcash();
        draw.uid = user.uid;
        draw.cents = cents;
        draw.time = System.currentTimeMillis();
        mDrawcash.add(draw);
        return result("0", "提现申请成功");
    }

    private Map<String, Object> weChatTruename(Map<String, String> p) {
        String name = param(p, "wxTruename");
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        if (name.isEmpty()) {
            return result("500000", "真实姓名不能为空");
        }
        user.wxTruename = name;
        return result("0", "微信实名已保存");
    }

    private Map<String, Object> bindUnicode(Map<String, String> p) {
        User user = user(p);
        String name = param(p, "wxTruename");
        String unicode = param(p, "unicode");
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        if (unicode.isEmpty()) {
            return result("500000", "公众号唯一码不能为空");
        }
        if (name.isEmpty()) {
            return result("500000", "真实姓名不能为空");
        }
        for (User u : mUsers.values()) {
            if (u != user && unicode.equals(u.unicode)) {
                return result("500000", "该唯一码已被其他账号绑定");
            }
        }
        user.unicode = unicode;
        user.wxTruename = name;
        return result("0", "绑定成功");
    }

    private Map<String, Object> checkVersion(Map<String, String> p) {
        String version = param(p, "version");
        String uid = param(p, "uid");
        Version latest = mCatalogue.version;
        if (!version.matches("\\d+(\\.\\d+)*")) {
            return result("10004", "版本号错误，请重新安装");
        }
        if (!uid.isEmpty() && !uid.equals("0") && !mUsers.containsKey(uid)) {
            return result("10003", "，请重新登录");
        }
        int toLatest = compareVersions(version, latest.latest);
        if (toLatest > 0) {
            return result("10002", "当前版本 " + version + " 高于最新版本 " + latest.latest + "，请安装正式版本");
        }
        if (toLatest == 0) {
            return result("0", "已是最新版本");
        }
        Map<String, Object> reply = compareVersions(version, latest.min) < 0
                ? result("10000", " 版本已发布，当前版本已停用，请更新后使用")
                : result("10001", " 版本已发布，是否更新？");
        reply.put("url", latest.url);
        reply.put("newVersion", latest.latest);
        return reply;
    }

    private Map<String, Object> act() {
        Map<String, Object> reply = result("0", "ok");
        reply.put("newVersion", mCatalogue.version.latest);
        reply.put("url", mCatalogue.version.url);
        return reply;
    }

    private Map<String, Object> userJson(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("avatar", user.avatar);
        json.put("invite", user.invite);
        json.put("isBand", user.unicode.isEmpty() ? "0" : "1");
        json.put("mobile", user.mobile);
        json.put("money", money(balance(user)));
        json.put("nickname", user.nickname);
        json.put("rebate", money(settledIncome(user)));
        json.put("totalMoney", money(totalIncome(user)));
        json.put("uid", user.uid);
        json.put("wxTruename", user.wxTruename);
        return json;
    }

    private List<Object> menu(User user) {
        List<Object> menu = new ArrayList<>();
        for (Menu m : mCatalogue.menu) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("img", m.img);
            json.put("title", m.title);
            json.put("type", m.type);
            json.put("click", m.click);
            json.put("subTitle", m.subTitle);
            json.put("url", m.url.replace("{uid}", user.uid));
            menu.add(json);
        }
        return menu;
    }

    // ------------------------------------------------------------------ orders and reports

    private Map<String, Object> upOrder(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        int added = 0;
        for (String id : param(p, "order").split(",")) {
            id = id.trim();
            if (id.isEmpty() || order(id) != null) {
                continue;
            }
            int cut = id.indexOf('_');
            Order order = new Order();
            order.id = id;
            order.uid = user.uid;
            order.item = item(cut < 0 ? id : id.substring(0, cut));
            order.time = System.currentTimeMillis();
            if (order.item != null) {
                order.pay = (order.item.discountPrice - order.item.coupon) * 100L;
                order.income = order.pay * order.item.commission / 100;
            }
            mOrders.add(order);
            added++;
        }
        return result("0", "已记录" + added + "笔订单");
    }

    private Map<String, Object> info(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        Calendar day = Calendar.getInstance();
        String today = dayText(day.getTimeInMillis());
        String month = monthText(day.getTimeInMillis());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = dayText(day.getTimeInMillis());
        day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, -1);
        String lastMonth = monthText(day.getTimeInMillis());

        long curMonthIncome = 0;
        long lastMonthIncome = 0;
        long[] todayTotals = new long[3];
        long[] yesterdayTotals = new long[3];
        for (Order order : mOrders) {
            long income;
            if (order.uid.equals(user.uid)) {
                income = order.income;
            } else if (isFriend(order.uid, user)) {
                income = friendShare(order);
            } else {
                continue;
            }
            if (order.item == null) {
                continue;
            }
            String m = monthText(order.time);
            if (m.equals(month)) {
                curMonthIncome += income;
            } else if (m.equals(lastMonth)) {
                lastMonthIncome += income;
            }
            if (!order.uid.equals(user.uid)) {
                continue;
            }
            String d = dayText(order.time);
            long[] totals = d.equals(today) ? todayTotals : d.equals(yesterday) ? yesterdayTotals : null;
            if (totals != null) {
                totals[0] += order.income;
                totals[1]++;
                totals[2] += order.pay;
            }
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("money", money(balance(user)));
        reply.put("curMonth", money(curMonthIncome));
        reply.put("lastMonth", money(lastMonthIncome));
        reply.put("today", map("income", money(todayTotals[0]), "payNums", "" + todayTotals[1], "trade", money(todayTotals[2])));
        reply.put("yesterday", map("income", money(yesterdayTotals[0]), "payNums", "" + yesterdayTotals[1], "trade", money(yesterdayTotals[2])));
        return reply;
    }

    private Map<String, Object> friends(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        List<User> friends = new ArrayList<>();
        for (User u : mUsers.values()) {
            if (isFriend(u.uid, user)) {
                friends.add(u);
            }
        }
        Collections.sort(friends, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Long.compare(b.inviteTime, a.inviteTime);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (User friend : page(friends, p)) {
            int count = 0;
            long share = 0;
            for (Order order : mOrders) {
                if (order.uid.equals(friend.uid) && order.item != null) {
                    count++;
                    share += friendShare(order);
                }
            }
            rows.add(map("avatar", friend.avatar, "name", friend.nickname, "time", timeText(friend.inviteTime),
                    "payNums", "" + count, "money", money(share), "uid", friend.uid));
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("total", "" + friends.size());
        reply.put("list", rows);
        return reply;
    }

    private Map<String, Object> friendRebate(Map<String, String> p) {
        User friend = user(p);
        if (friend == null) {
            return result("500041", "用户不存在");
        }
        List<Order> orders = new ArrayList<>();
        for (Order order : mOrders) {
            if (order.uid.equals(friend.uid) && order.item != null) {
                orders.add(0, order);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Order order : page(orders, p)) {
            rows.add(map("time", timeText(order.time), "pay", money(order.pay), "money", money(friendShare(order))));
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("list", rows);
        return reply;
    }

    private Map<String, Object> income(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        Map<String, long[]> days = new LinkedHashMap<>();
        for (int i = mOrders.size() - 1; i >= 0; i--) {
            Order order = mOrders.get(i);
            if (!order.uid.equals(user.uid) || order.item == null) {
                continue;
            }
            String day = dayText(order.time);
            long[] totals = days.get(day);
            if (totals == null) {
                totals = new long[2];
                days.put(day, totals);
            }
            totals[0]++;
            totals[1] += order.income;
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : page(new ArrayList<>(days.entrySet()), p)) {
            rows.add(map("time", e.getKey(), "payNums", "" + e.getValue()[0], "trade", money(e.getValue()[1])));
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("list", rows);
        return reply;
    }

    /** type 0 all, 1 paid, 2 settled, 3 invalid (own orders); 4 the friends' orders. */
    private Map<String, Object> orders(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        String type = param(p, "type");
        long now = System.currentTimeMillis();
        List<Order> orders = new ArrayList<>();
        for (Order order : mOrders) {
            String state = state(order, now);
            boolean own = order.uid.equals(user.uid);
            boolean keep;
            if (type.equals("1")) {
                keep = own && state.equals(PAID);
            } else if (type.equals("2")) {
                keep = own && state.equals(SETTLED);
            } else if (type.equals("3")) {
                keep = own && state.equals(INVALID);
            } else if (type.equals("4")) {
                keep = isFriend(order.uid, user);
            } else {
                keep = own;
            }
            if (keep) {
                orders.add(0, order);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Order order : page(orders, p)) {
            boolean own = order.uid.equals(user.uid);
            Item item = order.item;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", timeText(order.time));
            row.put("owner", own ? "自购" : "好友 " + mUsers.get(order.uid).nickname);
            row.put("type", state(order, now));
            row.put("img", item == null ? "" : pic(item));
            row.put("title", item == null ? "订单 " + order.id : item.title);
            row.put("store", item == null ? "" : item.shop);
            row.put("pay", money(order.pay));
            row.put("income", money(own ? order.income : friendShare(order)));
            row.put("rebate", item == null ? "0%" : (own ? item.commission : item.commission * FRIEND_PERCENT / 100.0) + "%");
            row.put("url", item == null ? "" : ITEM_URL + item.id);
            rows.add(row);
        }
        Map<String, Object> reply = result("0", "ok");
        reply.put("list", rows);
        return reply;
    }

    /** type 0 all, 1 shopping rebates (own and friends' settled orders), 25 WeChat withdrawals. */
    private Map<String, Object> bill(Map<String, String> p) {
        User user = user(p);
        if (user == null) {
            return result("500041", "用户不存在，请重新登录");
        }
        String type = param(p, "type");
        long now = System.currentTimeMillis();
        List<BillRow> rows = new ArrayList<>();
        if (!type.equals("25")) {
            for (Order order : mOrders) {
                if (!state(order, now).equals(SETTLED)) {
                    continue;
                }
                if (order.uid.equals(user.uid)) {
                    rows.add(new BillRow(pic(order.item), "购物返利 " + order.item.title, order.time + mSettleMillis, "+" + money(order.income)));
                } else if (isFriend(order.uid, user)) {
                    User friend = mUsers.get(order.uid);
                    rows.add(new BillRow(friend.avatar, "好友返利 " + friend.nickname, order.time + mSettleMillis, "+" + money(friendShare(order))));
                }
            }
        }
        if (!type.equals("1")) {
            for (Drawcash draw : mDrawcash) {
                if (draw.uid.equals(user.uid)) {
                    rows.add(new BillRow(WECHAT_ICON, "微信提现", draw.time, "-" + money(draw.cents)));
                }
            }
        }
        Collections.sort(rows, new Comparator<BillRow>() {
            @Override
            public int compare(BillRow a, BillRow b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<Object> list = new ArrayList<>();
        for (BillRow row : page(rows, p)) {
            list.add(map("img", row.img, "title", row.title, "time", timeText(row.time), "money", row.money));
        }
        List<Object> cats = new ArrayList<>();
        cats.add(map("type", "0", "title", "全部"));
        cats.add(map("type", "1", "title", "购物"));
        cats.add(map("type", "25", "title", "微信提现"));
        Map<String, Object> reply = result("0", "ok");
        reply.put("list", list);
        reply.put("cats", cats);
        return reply;
    }

    private String state(Order order, long now) {
        if (order.item == null) {
            return INVALID;
        }
        return now - order.time >= mSettleMillis ? SETTLED : PAID;
    }

    private boolean isFriend(String uid, User user) {
        User u = mUsers.get(uid);
        return u != null && u.invite.equals(user.uid);
    }

    private long friendShare(Order order) {
        return order.income * FRIEND_PERCENT / 100;
    }

    /** Own settled rebates plus the settled shares of friends' orders. */
    private long settledIncome(User user) {
        long now = System.currentTimeMillis();
        long sum = 0;
        for (Order order : mOrders) {
            if (!state(order, now).equals(SETTLED)) {
                continue;
            }
            if (order.uid.equals(user.uid)) {
                sum += order.income;
            } else if (isFriend(order.uid, user)) {
                sum += friendShare(order);
            }
        }
        return sum;
    }

    /** Own and friends' rebates of every order not invalid, settled or not. */
    private long totalIncome(User user) {
        long sum = 0;
        for (Order order : mOrders) {
            if (order.item == null) {
                continue;
            }
            if (order.uid.equals(user.uid)) {
                sum += order.income;
            } else if (isFriend(order.uid, user)) {
                sum += friendShare(order);
            }
        }
        return sum;
    }

    private long balance(User user) {
        long sum = settledIncome(user);
        for (Drawcash draw : mDrawcash) {
            if (draw.uid.equals(user.uid)) {
                sum -= draw.cents;
            }
        }
        return sum;
    }

    // ------------------------------------------------------------------ helpers

    private User user(Map<String, String> p) {
        return mUsers.get(param(p, "uid"));
    }

    private User userByMobile(String mobile) {
        for (User u : mUsers.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private Item item(String id) {
        for (Item item : mCatalogue.items) {
            if (String.valueOf(item.id).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private Order order(String id) {
        for (Order order : mOrders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    private static String pic(Item item) {
        return "https://img.shop.example/item/" + item.id + ".jpg";
    }

    /** Page "0" and "1" are the first page, page n the n-th; PAGE_SIZE rows a page. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int page;
        try {
            page = Integer.parseInt(param(p, "page"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static String param(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value.trim();
    }

    /** A price bound; blank or unreadable means none (0). */
    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String timeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static String dayText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String monthText(long millis) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(millis));
    }

    private static Map<String, Object> result(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ------------------------------------------------------------------ data

    static class Catalogue {
        List<Category> categories;
        List<Banner> banners;
        List<Item> items;
        List<String> hotWords;
        List<Menu> menu;
        Version version;
    }

    static class Category {
        String cid;
        String title;
        String url;
    }

    static class Banner {
        String img;
        String url;
        String title;
    }

    /** Prices in whole yuan; commission is the rebate in percent of the price paid. */
    static class Item {
        long id;
        String cid;
        String title;
        String shop;
        int reservePrice;
        int discountPrice;
        int coupon;
        int sales;
        int tmall;
        int postFree;
        int commission;
        /** Listed without a shareUrl, so the app asks shop/convert for it. */
        boolean convert;
    }

    static class Menu {
        String img;
        String title;
        String type;
        String click;
        String subTitle;
        String url;
    }

    static class Version {
        String latest;
        String min;
        String url;
    }

    static class User {
        String uid;
        String nickname;
        String avatar;
        String mobile = "";
        String qqOpenId;
        String wxOpenId;
        String wxUnionId;
        String wxTruename = "";
        String unicode = "";
        /** The inviter's uid, "" when none. */
        String invite = "";
        long inviteTime;
    }

    static class SmsCode {
        String code;
        String type;
        long time;
        boolean used;
    }

    /** An order reported by the app; item is null (invalid order) when its id is not in the catalogue. */
    static class Order {
        String id;
        String uid;
        Item item;
        long time;
        long pay;
        long income;
    }

    static class Drawcash {
        String uid;
        long cents;
        long time;
    }

    static class BillRow {
        final String img;
        final String title;
        final long time;
        final String money;

        BillRow(String img, String title, long time, String money) {
            this.img = img;
            this.title = title;
            this.time = time;
            this.money = money;
        }
    }
}
