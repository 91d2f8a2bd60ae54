package com.torvatix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 替身（stand-in）：应用的后台服务器（http://server.example/home.php 与它的网页主机）无法获得。
 * 这是它的一个小的替代品：与测试和启动命令在同一个 JVM 里启动，监听本机回环地址上的临时端口，
 * 按 /home.php/模块/方法 回答应用的每个接口（总是 HTTP 200 与 {"code","message","data"}），
 * 数据来自 StandInStore。另有图片上传、自己提供的占位图片与 PDF，以及两个问卷页面。
 * 不发短信：验证码写到日志（标准输出）。视频地址只是地址，这里不提供视频内容。
 */
public class StandInServer {

    private static final String API = "/home.php/";
    private static final String FILE_KEY = "\u0000file";
    /** 不需要登录的 User 接口；Index、Sms、Upload 模块都不需要 */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("User/login", "User/bindLogin",
            "User/bindPhone", "User/getManagement", "User/getManagementList"));
    /** 第三方登录类型 → 用户记录里保存该账号的字段（也是登录请求里的参数名） */
    private static final Map<String, String> BIND_KEYS = new HashMap<>();
    private static final String[] NEWS_KEYS = {"news_id", "news_pic", "news_name", "news_title", "creat_time"};
    private static final String[] CUSTOMER_KEYS = {"customer_name", "investments_type", "user_card", "birthday",
            "bank_photo", "user_card_photo_a", "user_card_photo_b"};

    static {
        BIND_KEYS.put("3", "wechat_uid");
    }

    private final HttpServer mServer;
    private final StandInStore mStore;
    private final String mBase;

    private StandInServer(HttpServer server, String base, String data) throws Exception {
        mServer = server;
        mBase = base;
        mStore = new StandInStore(data, base);
    }

    /** 在 127.0.0.1 的临时端口上启动 */
    public static StandInServer start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        final StandInServer standIn = new StandInServer(server, base, new String(in.readAllBytes(), UTF_8));
        in.close();
        server.createContext("/", standIn::handle);
        server.start();
        log("started at " + standIn.getApiBase());
        return standIn;
    }

    public String getBase() {
        return mBase;
    }

    public String getApiBase() {
        return mBase + "/home.php";
    }

    /** 最近一次为该手机号生成、尚未用掉的短信验证码 */
    public synchronized String lastSmsCode(String phone) {
        return mStore.lastSmsCode(phone);
    }

    public void stop() {
        mServer.stop(0);
    }

    private static void log(String text) {
        System.out.println("[StandInServer] " + text);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = params(exchange);
            if (path.startsWith(API)) {
                JSONObject reply = api(path.substring(API.length()), params);
                log(exchange.getRequestMethod() + " " + path + " -> " + reply.optString("code"));
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
            } else if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                byte[] upload = mStore.mUploads.get(name);
                if (upload != null) {
                    send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", upload);
                } else if (name.endsWith(".png") || name.endsWith(".jpg")) {
                    send(exchange, 200, "image/png", png(name));
                } else if (name.endsWith(".pdf")) {
                    send(exchange, 200, "application/pdf", pdf(name));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
                }
            } else if (path.equals("/Web/demo/approve.html") || path.equals("/Web/demo/problem.html")) {
                String page = questionnaire(path.endsWith("approve.html"), exchange.getRequestMethod(), params);
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            log(path + " failed: " + e);
            String reply = "{\"code\":500,\"message\":" + JSONObject.quote("服务器错误：" + e) + ",\"data\":{}}";
            send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** 查询串与请求体里的参数合在一起；请求体不是 multipart 时总按 urlencoded 读 */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            form(new String(body, UTF_8), params);
            return params;
        }
        // ISO-8859-1 逐字节对应，文件内容可原样还原
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                params.put(FILE_KEY, value);
                params.put(name.group(1), file.group(1));
            } else {
                params.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int split = pair.indexOf('=');
            String key = split < 0 ? pair : pair.substring(0, split);
            params.put(URLDecoder.decode(key, UTF_8), split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), UTF_8));
        }
    }

    private static JSONObject reply(int code, String message, Object data) throws Exception {
        return new JSONObject().put("code", code).put("message", message).put("data", data);
    }

    private static JSONObject ok(String message, Object data) throws Exception {
        return reply(200, message, data);
    }

    private static JSONObject fail(int code, String message) throws Exception {
        return reply(code, message, new JSONObject());
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** 正整数，否则为 fallback */
    private static int number(String text, int fallback) {
        try {
            int value = Integer.parseInt(text.trim());
            return value < 1 ? fallback : value;
        } catch (Exception e) {
            return fallback;
        }
    }

    /** 正的金额，否则为 null */
    private static BigDecimal money(String text) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            return value.signum() > 0 ? value : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 按 page 与 page_size（或 pageSize）分页 */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p, String key, int size) throws Exception {
        int pageSize = number(p.containsKey("page_size") ? p.get("page_size") : p.get("pageSize"), size);
        int page = number(p.get("page"), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            list.put(rows.get(i));
        }
        return new JSONObject().put("page_count", String.valueOf((rows.size() + pageSize - 1) / pageSize))
                .put("next_page", String.valueOf(page + 1)).put(key, list);
    }

    /** 投资课堂；路演视频也按课堂收藏，所以按 id 也找路演 */
    private JSONObject classroom(String id) throws Exception {
        JSONObject classroom = mStore.find("classrooms", "classroom_id", id);
        JSONObject road = mStore.find("roadshows", "id", id);
        if (classroom != null || road == null) {
            return classroom;
        }
        return new JSONObject().put("classroom_id", id).put("classroom_name", road.optString("name"))
                .put("classroom_title", road.optString("title")).put("video_pic", road.optString("video_pic"))
                .put("video_path", road.optString("video_path")).put("create_time", road.optString("create_time"))
                .put("content", road.optString("content"));
    }

    private JSONArray news(List<JSONObject> rows, JSONObject user) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : rows) {
            list.put(mStore.withCollect(StandInStore.pick(row, NEWS_KEYS), user, "2", row.optString("news_id")));
        }
        return list;
    }

    private JSONObject api(String route, Map<String, String> p) throws Exception {
        JSONObject user = mStore.userByToken(p.get("token"));
        boolean open = route.startsWith("Index/") || route.startsWith("Sms/") || route.startsWith("Upload/") || OPEN.contains(route);
        if (!open && user == null) {
            return fail(803, "登录已失效，请重新登录");
        }
        String uid = user == null ? "" : user.getString("uid");
        JSONObject data = new JSONObject();
        JSONArray list = new JSONArray();
        switch (route) {
            // ---------- 登录 ----------
            case "Sms/pushPhoneCode": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail(400, "请输入正确的手机号码");
                }
                log("SMS code for " + phone + ": " + mStore.makeSmsCode(phone));
                return ok("验证码已发送", data);
            }
            case "User/login": {
                String key = BIND_KEYS.get(p.get("loginType"));
                if (key != null) {
                    user = mStore.userByKey(key, p.get(key));
                    return user == null ? fail(806, "该账号尚未绑定手机号") : ok("登录成功", mStore.login(user));
                }
                if (!mStore.checkSmsCode(p.get("phone"), p.get("phone_code"))) {
                    return fail(400, "验证码错误或已过期");
                }
                user = mStore.userByKey("phone", p.get("phone"));
                if (user == null) {
                    user = mStore.createUser(p.get("phone"));
                }
                StandInStore.update(user, p, "registration_id");
                return ok("登录成功", mStore.login(user));
            }
            case "User/bindLogin": {
                String key = BIND_KEYS.get(p.get("login_type"));
                user = key == null ? null : mStore.userByKey(key, p.get("bind_uid"));
                return user == null ? fail(806, "该账号尚未绑定手机号") : ok("登录成功", mStore.login(user));
            }
            case "User/bindPhone": {
                String key = BIND_KEYS.get(p.get("login_type"));
                if (key == null || empty(p.get("bind_uid"))) {
                    return fail(400, "缺少第三方账号信息");
                }
                if (!mStore.checkSmsCode(p.get("phone"), p.get("phone_code"))) {
                    return fail(400, "验证码错误或已过期");
                }
                user = mStore.userByKey("phone", p.get("phone"));
                boolean created = user == null;
                if (created) {
                    user = mStore.createUser(p.get("phone"));
                }
                user.put(key, p.get("bind_uid"));
                if (created && !empty(p.get("bind_nickname"))) {
                    user.put("nickname", p.get("bind_nickname"));
                }
                if (created && !empty(p.get("bind_header_pic"))) {
                    user.put("header_pic", p.get("bind_header_pic"));
                }
                StandInStore.update(user, p, "registration_id");
                return ok("绑定成功", mStore.login(user));
            }
            // ---------- 用户 ----------
            case "User/getUserInfo":
                return ok("", StandInStore.pick(user, StandInStore.USER_KEYS));
            case "User/updateUserInfo":
                StandInStore.update(user, p, "header_pic", "real_name", "address", "jop", "nickname", "sex");
                return ok("修改成功", data);
            case "User/getUserStatus":
                return ok("", StandInStore.pick(user, "user_role", "is_oauth")
                        .put("is_bank_card", StandInStore.rows(mStore.mBankCards, "uid", uid).isEmpty() ? "0" : "1")
                        .put("is_user_score", user.optInt("user_score") > 0 ? "1" : "0")
                        .put("is_wechat", user.has("wechat_uid") ? "1" : "0")
                        .put("is_weibo", user.has("weibo_uid") ? "1" : "0")
                        .put("is_qq", user.has("qq_uid") ? "1" : "0"));
            case "User/userOauth": {
                String card = p.get("user_card");
                if (empty(p.get("real_name")) || card == null || !card.matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return fail(400, "请填写正确的姓名和身份证号");
                }
                if (empty(p.get("user_card_photo_a"))) {
                    return fail(400, "请上传身份证照片");
                }
                StandInStore.update(user, p, "real_name", "user_card", "user_card_photo_a");
                user.put("is_oauth", "1");
                mStore.reward(user, "oauth");
                return ok("实名认证成功", data);
            }
            case "User/userSignin": {
                String today = StandInStore.now("yyyy-MM-dd");
                if (today.equals(user.optString("last_signin"))) {
                    return fail(400, "今天已经签到过了");
                }
                String count = String.valueOf(user.optInt("signin_number") + 1);
                user.put("last_signin", today).put("signin_number", count)
                        .put("user_score", String.valueOf(user.optInt("user_score") + 1));
                mStore.reward(user, "signin");
                return ok("签到成功", data.put("user_signin_number", count));
            }
            case "User/getRecommendCode":
                return ok("", StandInStore.pick(user, "uid", "recommend_code"));
            case "User/addFeedback":
                mStore.mFeedbacks.add(new JSONObject().put("uid", uid).put("content", p.containsKey("content") ? p.get("content") : "")
                        .put("create_time", StandInStore.now("yyyy-MM-dd HH:mm")));
                log("feedback from " + uid + ": " + p.get("content"));
                return ok("感谢您的反馈", data);
            case "User/getUserPlanner":
                for (JSONObject planner : mStore.mUsers.values()) {
                    if ("1".equals(planner.optString("user_role")) && !planner.optString("uid").equals(uid)) {
                        list.put(StandInStore.pick(planner, "uid", "header_pic", "phone", "wechat_number", "qrcode_pic", "real_name")
                                .put("id", planner.optString("uid")));
                    }
                }
                return ok("", list);
            // ---------- 收藏（1 产品，2 资讯，3 课堂）----------
            case "User/getUserCollect": {
                JSONArray goods = new JSONArray();
                JSONArray news = new JSONArray();
                for (JSONObject row : StandInStore.rows(mStore.mCollects, "uid", uid)) {
                    String target = row.optString("target");
                    JSONObject found;
                    if ("1".equals(row.optString("cid")) && (found = mStore.find("goods", "goods_id", target)) != null) {
                        goods.put(found);
                    } else if ("2".equals(row.optString("cid")) && (found = mStore.find("news", "news_id", target)) != null) {
                        news.put(StandInStore.pick(found, NEWS_KEYS));
                    } else if ("3".equals(row.optString("cid")) && (found = classroom(target)) != null) {
                        list.put(StandInStore.pick(found, "classroom_id", "classroom_name", "video_pic"));
                    }
                }
                return ok("", data.put("goodsList", goods).put("newsList", news).put("classroomList", list));
            }
            case "User/addUserCollect": {
                String cid = p.get("collect_cid");
                if (cid == null || !cid.matches("[123]") || empty(p.get("collect_id"))) {
                    return fail(400, "收藏参数错误");
                }
                if (mStore.collect(user, cid, p.get("collect_id")) == null) {
                    mStore.mCollects.add(new JSONObject().put("id", mStore.newId()).put("uid", uid).put("cid", cid)
                            .put("target", p.get("collect_id")));
                }
                return ok("收藏成功", data);
            }
            case "User/deleteUserCollect": {
                String main = p.get("main_id");
                boolean removed = mStore.mCollects.removeIf(row -> row.optString("uid").equals(uid)
                        && (row.optString("target").equals(main) || row.optString("id").equals(main)));
                return removed ? ok("已取消收藏", data) : fail(400, "没有找到该收藏");
            }
            case "Index/goodsView": {
                if (mStore.find("goods", "goods_id", p.get("goods_id")) == null) {
                    return fail(400, "产品不存在");
                }
                JSONObject viewer = user != null ? user : mStore.mUsers.get(p.get("uid"));
                return ok("", data.put("collect_state", mStore.collect(viewer, "1", p.get("goods_id")) == null ? "0" : "1"));
            }
            // ---------- 首页、资讯、产品、视频 ----------
            case "Index/getBanner": {
                String cid = empty(p.get("cid")) ? "1" : p.get("cid");
                for (JSONObject row : StandInStore.rows(StandInStore.list(mStore.content("banners")), "cid", cid)) {
                    list.put(row);
                }
                return ok("", list);
            }
            case "Index/getThemeList":
                return ok("", mStore.content("themes"));
            case "Index/getThemeNewsList": {
                List<JSONObject> rows = StandInStore.rows(StandInStore.list(mStore.content("news")), "theme_id", p.get("cid"));
                JSONObject result = page(rows, p, "news_list", 10);
                return ok("", result.put("news_list", news(StandInStore.list(result.getJSONArray("news_list")), user)));
            }
            case "Index/getNewsList": {
                JSONObject result = page(StandInStore.list(mStore.content("news")), p, "news_list", 10);
                return ok("", result.put("news_list", news(StandInStore.list(result.getJSONArray("news_list")), user)));
            }
            case "Index/searchKeyword":
            case "Index/search": {
                String keyword = p.get("keyword");
                JSONArray goods = new JSONArray();
                JSONArray news = new JSONArray();
                JSONArray projects = new JSONArray();
                if (empty(keyword)) {
                    return ok("", route.equals("Index/search") ? data : list);
                }
                for (JSONObject row : StandInStore.list(mStore.content("goods"))) {
                    if (StandInStore.contains(row, keyword, "goods_name", "goods_cate_name", "goods_tags")) {
                        goods.put(row);
                        list.put(new JSONObject().put("keyword", row.optString("goods_name")).put("cid", "1"));
                    }
                }
                for (JSONObject row : StandInStore.list(mStore.content("news"))) {
                    if (StandInStore.contains(row, keyword, "news_name", "news_title")) {
                        ("1".equals(row.optString("project")) ? projects : news).put(StandInStore.pick(row, NEWS_KEYS));
                        list.put(new JSONObject().put("keyword", row.optString("news_name")).put("cid", "2"));
                    }
                }
                JSONArray classrooms = new JSONArray();
                List<JSONObject> videos = StandInStore.list(mStore.content("classrooms"));
                for (JSONObject road : StandInStore.list(mStore.content("roadshows"))) {
                    videos.add(classroom(road.optString("id")));
                }
                for (JSONObject row : videos) {
                    if (StandInStore.contains(row, keyword, "classroom_name", "classroom_title")) {
                        classrooms.put(StandInStore.pick(row, "classroom_id", "classroom_name", "video_pic"));
                        list.put(new JSONObject().put("keyword", row.optString("classroom_name")).put("cid", "3"));
                    }
                }
                if (route.equals("Index/searchKeyword")) {
                    return ok("", list);
                }
                return ok("", data.put("goodsList", goods).put("newsList", news).put("classroomList", classrooms)
                        .put("projectList", projects));
            }
            case "Index/getGoodsList":
                return ok("", page(StandInStore.list(mStore.content("goods")), p, "goodsList", 5));
            case "User/getUserGoods": {
                JSONArray old = new JSONArray();
                Set<String> seen = new HashSet<>();
                for (JSONObject order : StandInStore.rows(mStore.mOrders, "uid", uid)) {
                    boolean ended = order.optString("order_status").matches("[78]");
                    if (seen.add(ended + order.optString("goods_name"))) {
                        JSONObject goods = mStore.find("goods", "goods_name", order.optString("goods_name"));
                        (ended ? old : list).put(goods != null ? goods : StandInStore.pick(order, "goods_name"));
                    }
                }
                return ok("", data.put("goods_hlod_news", list).put("goods_hlod_old", old));
            }
            case "Index/getClassroomList": {
                List<JSONObject> rows = StandInStore.list(mStore.content("classrooms"));
                for (int i = 0; i < rows.size(); i++) {
                    String id = rows.get(i).optString("classroom_id");
                    rows.set(i, mStore.withCollect(StandInStore.pick(rows.get(i), "classroom_id", "classroom_name", "video_pic"), user, "3", id));
                }
                return ok("", page(rows, p, "classroomList", 10));
            }
            case "Index/classroomView": {
                JSONObject classroom = classroom(p.get("classroom_id"));
                return classroom == null ? fail(400, "课程不存在") : ok("", StandInStore.pick(classroom, "classroom_id",
                        "classroom_name", "classroom_title", "video_path", "create_time", "content"));
            }
            case "User/addClassroomLength": {
                int length = number(p.get("length"), 0);
                if (length < 1) {
                    return fail(400, "学习时长无效");
                }
                JSONObject studied = user.optJSONObject("studied");
                if (studied == null) {
                    user.put("studied", studied = new JSONObject());
                }
                // 同一节课只计一次
                if (p.get("class_id") != null && studied.has(p.get("class_id"))) {
                    return ok("本课学习时长已记录", data);
                }
                if (p.get("class_id") != null) {
                    studied.put(p.get("class_id"), String.valueOf(length));
                }
                user.put("classroom_length", String.valueOf(user.optInt("classroom_length") + length));
                mStore.reward(user, "study");
                return ok("学习时长已记录", data);
            }
            case "Index/getRoadshowList": {
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (JSONObject row : StandInStore.list(mStore.content("roadshows"))) {
                    groups.computeIfAbsent(row.optString("category"), name -> new JSONArray()).put(mStore.withCollect(
                            StandInStore.pick(row, "id", "name", "title", "video_path", "video_pic", "create_time", "content", "cid"),
                            user, "3", row.optString("id")));
                }
                for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                    list.put(new JSONObject().put("categoryName", group.getKey()).put("productList", group.getValue()));
                }
                return ok("", data.put("goodsList", list));
            }
            case "Index/roadshowView": {
                JSONObject road = mStore.find("roadshows", "id", p.get("id"));
                return road == null ? fail(400, "路演不存在") : ok("", StandInStore.pick(road, "id", "name", "title",
                        "video_path", "create_time", "video_pic", "content", "keyword", "cid"));
            }
            // ---------- 消息（2 订单，3 产品，4 通知）----------
            case "User/getMessageCount": {
                int[] counts = new int[5];
                for (JSONObject row : StandInStore.rows(mStore.mMessages, "uid", uid)) {
                    if ("0".equals(row.optString("is_read"))) {
                        counts[0]++;
                        counts[Math.min(4, Math.max(1, row.optInt("cid")))]++;
                    }
                }
                return ok("", data.put("message_count", String.valueOf(counts[0])).put("order_count", String.valueOf(counts[2]))
                        .put("goods_count", String.valueOf(counts[3])).put("system_count", String.valueOf(counts[4]))
                        .put("customer_count", String.valueOf(StandInStore.rows(mStore.mCustomers, "uid", uid).size())));
            }
            case "User/getMessageList":
                for (JSONObject row : StandInStore.rows(StandInStore.rows(mStore.mMessages, "uid", uid), "cid", p.get("cid"))) {
                    list.put(StandInStore.pick(row, "id", "createTime", "message", "is_read", "goods_id", "order_no", "cid"));
                }
                return ok("", list);
            case "User/messageView": {
                JSONObject row = StandInStore.own(mStore.mMessages, user, p.get("id"));
                if (row == null) {
                    return fail(400, "消息不存在");
                }
                row.put("is_read", "1");
                return ok("", StandInStore.pick(row, "title", "message", "is_read", "cid", "fid", "goods_id", "order_no", "news_id")
                        .put("create_time", row.optString("createTime")));
            }
            case "User/deleteMessage": {
                JSONObject row = StandInStore.own(mStore.mMessages, user, p.get("id"));
                return row != null && mStore.mMessages.remove(row) ? ok("删除成功", data) : fail(400, "消息不存在");
            }
            // ---------- 钱包 ----------
            case "Order/getUserCashPassword":
                return ok("", data.put("is_base", user.has("cash_password") ? "1" : "0"));
            case "User/updateUserCashPassword":
                if (!user.has("cash_password")) {
                    return fail(400, "请先设置提现密码");
                }
                if (!StandInStore.hash(uid + p.get("old_cash_password")).equals(user.getString("cash_password"))) {
                    return fail(400, "原提现密码错误");
                }
                // 继续按设置密码处理
            case "Order/updateUserCashPassword": {
                String password = p.get("cash_password");
                if (password == null || password.length() < 6 || password.length() > 13) {
                    return fail(400, "提现密码须为6-13位");
                }
                user.put("cash_password", StandInStore.hash(uid + password));
                return ok(route.startsWith("User/") ? "提现密码修改成功" : "提现密码设置成功", data);
            }
            case "Order/getUserBankCard":
                for (JSONObject card : StandInStore.rows(mStore.mBankCards, "uid", uid)) {
                    list.put(StandInStore.pick(card, "bank_number", "smaoll_number", "real_name", "bank", "type", "logo"));
                }
                return ok("", data.put("cardList", list));
            case "Order/addUserBankCard": {
                String number = p.get("bank_number") == null ? "" : p.get("bank_number").replaceAll("\\s", "");
                if (!number.matches("\\d{12,19}")) {
                    return fail(400, "请输入正确的银行卡号");
                }
                if (empty(p.get("real_name"))) {
                    return fail(400, "请输入持卡人姓名");
                }
                if (!StandInStore.rows(StandInStore.rows(mStore.mBankCards, "uid", uid), "bank_number", number).isEmpty()) {
                    return fail(400, "该银行卡已添加");
                }
                JSONObject bank = new JSONObject().put("bin", "card").put("bank", "银行卡").put("type", "储蓄卡");
                for (JSONObject row : StandInStore.list(mStore.content("banks"))) {
                    if (number.startsWith(row.optString("bin"))) {
                        bank = row;
                    }
                }
                mStore.mBankCards.add(new JSONObject().put("id", mStore.newId()).put("uid", uid).put("bank_number", number)
                        .put("smaoll_number", number.substring(number.length() - 4)).put("real_name", p.get("real_name"))
                        .put("bank", bank.optString("bank")).put("type", bank.optString("type"))
                        .put("logo", mBase + "/files/bank_" + bank.optString("bin") + ".png"));
                mStore.reward(user, "bank_card");
                return ok("银行卡添加成功", data);
            }
            case "Order/userCash": {
                BigDecimal price = money(p.get("price"));
                if (price == null) {
                    return fail(400, "请输入正确的提现金额");
                }
                if (!user.has("cash_password")) {
                    return fail(400, "请先设置提现密码");
                }
                if (!StandInStore.hash(uid + p.get("cash_password")).equals(user.getString("cash_password"))) {
                    return fail(400, "提现密码错误");
                }
                List<JSONObject> cards = StandInStore.rows(StandInStore.rows(mStore.mBankCards, "uid", uid), "bank_number", p.get("bank_card_id"));
                if (cards.isEmpty()) {
                    return fail(400, "请选择银行卡");
                }
                if (price.compareTo(new BigDecimal(user.getString("account_price"))) > 0) {
                    return fail(400, "余额不足");
                }
                JSONObject card = cards.get(0);
                mStore.payment(user, price.negate(), "提现到" + card.optString("bank") + "（尾号" + card.optString("smaoll_number") + "）");
                return ok("提现申请已提交", data);
            }
            case "Order/getPaymentLog":
                for (JSONObject row : StandInStore.rows(mStore.mPaymentLogs, "uid", uid)) {
                    list.put(row);
                }
                return ok("", list);
            // ---------- 订单与合同 ----------
            case "Order/getUserOrder": {
                String status = p.get("order_status");
                for (JSONObject order : StandInStore.rows(mStore.mOrders, "uid", uid)) {
                    if (empty(status) || "10".equals(status) || status.equals(order.optString("order_status"))) {
                        list.put(StandInStore.pick(order, "order_no", "goods_name", "order_status", "create_time"));
                    }
                }
                return ok("", data.put("orderList", list));
            }
            case "Order/orderView": {
                List<JSONObject> orders = StandInStore.rows(StandInStore.rows(mStore.mOrders, "uid", uid), "order_no", p.get("order_no"));
                if (orders.isEmpty()) {
                    return fail(400, "订单不存在");
                }
                JSONObject order = orders.get(0);
                return ok("", data.put("orderInfo", StandInStore.pick(order, "create_time", "goods_name", "order_no",
                        "customer_name", "order_price", "play_date")).put("order_progress", order.getJSONArray("progress")));
            }
            case "Order/addOrder": {
                if (empty(p.get("good_name")) || empty(p.get("customer_name")) || empty(p.get("play_date"))) {
                    return fail(400, "请填写完整的预约信息");
                }
                if (money(p.get("order_price")) == null) {
                    return fail(400, "请输入正确的预约金额");
                }
                String id = mStore.newId();
                String orderNo = StandInStore.now("yyyyMMdd") + id;
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject order = new JSONObject().put("id", id).put("uid", uid).put("order_no", orderNo)
                        .put("goods_name", p.get("good_name")).put("customer_name", p.get("customer_name"))
                        .put("play_date", p.get("play_date")).put("order_price", p.get("order_price"))
                        .put("order_status", "1").put("create_time", time)
                        .put("progress", new JSONArray().put(new JSONObject().put("progress_note", "预约下单成功")
                                .put("progress_status", "2").put("create_time", time)));
                mStore.mOrders.add(0, order);
                mStore.mContracts.add(0, new JSONObject().put("contract_id", id).put("uid", uid).put("order_no", orderNo)
                        .put("contract_name", p.get("good_name") + "认购合同").put("signed_time", StandInStore.now("yyyy-MM-dd"))
                        .put("signed_name", p.get("customer_name")).put("order_price", p.get("order_price"))
                        .put("file_name", mBase + "/files/contract_" + id + ".pdf"));
                mStore.message(user, "2", "订单提醒", "您预约的" + p.get("good_name") + "已提交，订单号" + orderNo)
                        .put("order_no", orderNo);
                mStore.reward(user, "order");
                return ok("预约成功", data.put("order_no", orderNo).put("order_status", "1"));
            }
            case "Order/getOrderContract":
                for (JSONObject contract : StandInStore.rows(mStore.mContracts, "uid", uid)) {
                    list.put(StandInStore.pick(contract, "contract_id", "contract_name", "signed_time", "signed_name",
                            "order_price", "file_name").put("back_address", user.optString("back_address"))
                            .put("back_recipient", user.optString("back_recipient")).put("back_contact", user.optString("back_contact")));
                }
                return ok("", data.put("contractList", list));
            case "Order/updateOrderContract":
                if (empty(p.get("recipient")) || empty(p.get("contact")) || empty(p.get("address"))) {
                    return fail(400, "请填写完整的邮寄信息");
                }
                user.put("back_recipient", p.get("recipient")).put("back_contact", p.get("contact")).put("back_address", p.get("address"));
                return ok("邮寄信息已保存", data);
            // ---------- 客户 ----------
            case "Order/getUserCustomer":
                for (JSONObject customer : StandInStore.rows(mStore.mCustomers, "uid", uid)) {
                    list.put(StandInStore.pick(customer, "id", "uid", "customer_name", "investments_type", "user_card", "birthday",
                            "bank_photo", "user_card_photo_a", "user_card_photo_b"));
                }
                return ok("", list);
            case "Order/addUserCustomer": {
                if (empty(p.get("customer_name"))) {
                    return fail(400, "请输入客户姓名");
                }
                JSONObject customer = StandInStore.pick(new JSONObject(), CUSTOMER_KEYS).put("id", mStore.newId()).put("uid", uid);
                StandInStore.update(customer, p, CUSTOMER_KEYS);
                mStore.mCustomers.add(customer);
                return ok("客户添加成功", data);
            }
            case "Order/updateUserCustomer": {
                JSONObject customer = StandInStore.own(mStore.mCustomers, user, p.get("id"));
                if (customer == null) {
                    return fail(400, "客户不存在");
                }
                StandInStore.update(customer, p, CUSTOMER_KEYS);
                return ok("客户信息已修改", data);
            }
            case "Order/deleteUserCustomer": {
                JSONObject customer = StandInStore.own(mStore.mCustomers, user, p.get("id"));
                return customer != null && mStore.mCustomers.remove(customer) ? ok("客户已删除", data) : fail(400, "客户不存在");
            }
            // ---------- 任务、股权管家、PDF、客服电话、上传 ----------
            case "Index/getTaskList":
                for (JSONObject task : StandInStore.list(mStore.content("tasks"))) {
                    list.put(StandInStore.pick(task, "id", "task_name", "task_price", "task_cid"));
                }
                return ok("", list);
            case "User/getManagement":
                for (JSONObject steward : StandInStore.list(mStore.content("stewards"))) {
                    list.put(StandInStore.pick(steward, "eid", "pic"));
                }
                return ok("", data.put("pic_list", list));
            case "User/getManagementList": {
                JSONObject steward = mStore.find("stewards", "eid", p.get("eid"));
                if (steward == null) {
                    return fail(400, "股权管家不存在");
                }
                JSONArray companies = new JSONArray();
                for (JSONObject row : StandInStore.list(steward.getJSONArray("news"))) {
                    list.put(StandInStore.pick(row, "id", "name", "content", "creat_time").put("eid", steward.optString("eid")));
                }
                for (JSONObject row : StandInStore.list(steward.getJSONArray("companies"))) {
                    companies.put(StandInStore.pick(row, "id", "name", "title", "pic", "content", "creat_time").put("eid", steward.optString("eid")));
                }
                return ok("", data.put("management_news_list", list).put("management_company_list", companies));
            }
            case "Index/getPdf": {
                JSONObject pdf = mStore.find("pdfs", "cid", p.get("cid"));
                return pdf == null ? fail(400, "文件不存在") : ok("", StandInStore.pick(pdf, "id", "content", "file_name"));
            }
            case "Index/getServicePhone":
                return ok("", data.put("content", mStore.mContent.optString("service_phone")));
            case "Upload/uploadImage": {
                if (p.get(FILE_KEY) == null) {
                    return fail(400, "请选择图片");
                }
                String file = p.get("file").toLowerCase();
                String name = "upload_" + mStore.newId() + (file.endsWith(".png") ? ".png" : ".jpg");
                mStore.mUploads.put(name, p.get(FILE_KEY).getBytes(ISO_8859_1));
                return ok("上传成功", data.put("image_url", mBase + "/files/" + name));
            }
            default:
                return fail(404, "接口不存在");
        }
    }

    /** 问卷页：提交后把用户设为投资客（2）或理财师（1），再回到应用首页 */
    private String questionnaire(boolean investor, String method, Map<String, String> p) throws Exception {
        String title = investor ? "投资客问卷" : "理财师认证答题";
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        JSONObject user = mStore.mUsers.get(p.get("uid"));
        if ("POST".equals(method)) {
            if (user == null) {
                return page.append("<p>请先登录后再提交。</p></body></html>").toString();
            }
            user.put("user_role", investor ? "2" : "1");
            log("user " + user.getString("uid") + " role -> " + user.getString("user_role"));
            return page.append("<p>提交成功，您已成为").append(investor ? "认证投资客" : "认证理财师")
                    .append("。</p><script>if (window.cube) { window.cube.popToHomePage(); }</script></body></html>").toString();
        }
        String[][] questions = investor
                ? new String[][]{{"您的股权投资经验", "三年以下", "三年以上"}, {"您能承受的最大亏损", "本金的10%", "本金的30%以上"}}
                : new String[][]{{"私募股权基金的合格投资者门槛", "100万元", "1万元"}, {"投资前应评估客户的", "风险承受能力", "星座"}};
        String uid = p.get("uid") == null ? "" : p.get("uid").replaceAll("[^0-9A-Za-z]", "");
        page.append("<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"").append(uid).append("\">");
        for (int i = 0; i < questions.length; i++) {
            page.append("<p>").append(questions[i][0]).append("<br>");
            for (int j = 1; j < questions[i].length; j++) {
                page.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j)
                        .append(j == 1 ? "\" checked>" : "\">").append(questions[i][j]).append("</label> ");
            }
            page.append("</p>");
        }
        return page.append("<button type=\"submit\">提交</button></form></body></html>").toString();
    }

    /** 一张纯色的占位 PNG，颜色随文件名变化 */
    private static byte[] png(String name) throws IOException {
        int color = 0x808080 | (name.hashCode() & 0x7f7f7f);
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                pixels.write(color >> 16);
                pixels.write(color >> 8);
                pixels.write(color);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
        deflater.write(pixels.toByteArray());
        deflater.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(ISO_8859_1));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** 一页的 PDF，写着文件名 */
    private static byte[] pdf(String name) {
        String text = "BT /F1 24 Tf 72 720 Td (" + name.replaceAll("[^0-9A-Za-z._-]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }
}
