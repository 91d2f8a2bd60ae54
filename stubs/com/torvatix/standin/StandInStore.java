package com.torvatix.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 替身（stand-in）：应用的后台服务器无法获得。这是 StandInServer 的数据存储：
 * 内容来自随附的 data.json，用户、令牌、验证码、收藏、客户、银行卡、订单、合同、消息等放在内存里。
 */
class StandInStore {

    /** 用户信息接口返回的字段，其余字段（密码摘要、绑定的第三方账号等）只在服务器内部使用 */
    static final String[] USER_KEYS = {"uid", "real_name", "is_oauth", "header_pic", "account_price",
            "account_price_investment", "account_price_commission", "nickname", "address", "sex", "jop",
            "user_score", "user_role", "classroom_length", "phone", "recommend_code"};

    final JSONObject mContent;
    final String mBase;
    final Map<String, JSONObject> mUsers = new LinkedHashMap<>();
    final Map<String, String> mTokens = new HashMap<>();
    final Map<String, String[]> mSmsCodes = new HashMap<>();
    final Map<String, byte[]> mUploads = new HashMap<>();
    final List<JSONObject> mCollects = new ArrayList<>();
    final List<JSONObject> mCustomers = new ArrayList<>();
    final List<JSONObject> mBankCards = new ArrayList<>();
    final List<JSONObject> mOrders = new ArrayList<>();
    final List<JSONObject> mContracts = new ArrayList<>();
    final List<JSONObject> mMessages = new ArrayList<>();
    final List<JSONObject> mFeedbacks = new ArrayList<>();
    final List<JSONObject> mPaymentLogs = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mNextId = 1000;

    StandInStore(String data, String base) throws Exception {
        mBase = base;
        mContent = new JSONObject(data.replace("{base}", base));
        JSONArray planners = mContent.getJSONArray("planners");
        for (int i = 0; i < planners.length(); i++) {
            JSONObject planner = planners.getJSONObject(i);
            JSONObject user = createUser(planner.getString("phone"));
            user.put("user_role", "1").put("real_name", planner.optString("real_name"))
                    .put("nickname", planner.optString("nickname"))
                    .put("wechat_number", planner.optString("wechat_number"));
        }
    }

    String newId() {
        return String.valueOf(++mNextId);
    }

    JSONArray content(String name) {
        return mContent.optJSONArray(name);
    }

    /** 内容表里 key 等于 value 的一行，没有时为 null */
    JSONObject find(String table, String key, String value) {
        List<JSONObject> found = rows(list(content(table)), key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** 列表里 key 等于 value 的各行 */
    static List<JSONObject> rows(List<JSONObject> list, String key, String value) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject row : list) {
            if (row.optString(key).equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    /** 属于该用户、id 为 id 的一行，没有时为 null */
    static JSONObject own(List<JSONObject> list, JSONObject user, String id) {
        for (JSONObject row : rows(list, "uid", user.optString("uid"))) {
            if (row.optString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** 只取给定字段，组成一个新对象 */
    static JSONObject pick(JSONObject source, String... keys) throws Exception {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            result.put(key, source.optString(key));
        }
        return result;
    }

    JSONObject userByToken(String token) {
        String uid = token == null ? null : mTokens.get(token);
        return uid == null ? null : mUsers.get(uid);
    }

    JSONObject userByKey(String key, String value) {
        for (JSONObject user : mUsers.values()) {
            if (value != null && value.equals(user.optString(key, null))) {
                return user;
            }
        }
        return null;
    }

    /** 为手机号生成验证码，十分钟内有效 */
    String makeSmsCode(String phone) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000)});
        return code;
    }

    /** 验证码正确且未过期时为 true，用过即作废 */
    boolean checkSmsCode(String phone, String code) {
        String[] saved = phone == null ? null : mSmsCodes.get(phone);
        if (saved == null || !saved[0].equals(code) || System.currentTimeMillis() > Long.parseLong(saved[1])) {
            return false;
        }
        mSmsCodes.remove(phone);
        return true;
    }

    String lastSmsCode(String phone) {
        String[] saved = mSmsCodes.get(phone);
        return saved == null ? null : saved[0];
    }

    JSONObject createUser(String phone) throws Exception {
        String uid = newId();
        String code;
        do {
            code = Integer.toString(60466176 + mRandom.nextInt(2000000000), 36).toUpperCase();
        } while (userByKey("recommend_code", code) != null);
        JSONObject user = new JSONObject().put("uid", uid).put("phone", phone).put("real_name", "")
                .put("is_oauth", "0").put("header_pic", mBase + "/files/header_" + uid + ".png")
                .put("account_price", "0.00").put("account_price_investment", "0.00")
                .put("account_price_commission", "0.00").put("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)))
                .put("address", "").put("sex", "").put("jop", "").put("user_score", "0").put("user_role", "0")
                .put("classroom_length", "0").put("recommend_code", code).put("signin_number", "0")
                .put("qrcode_pic", mBase + "/files/qrcode_" + uid + ".png");
        mUsers.put(uid, user);
        JSONArray notices = content("notices");
        // 新消息排在前面，倒着加入使数据文件里的第一条排在最前
        for (int i = notices.length() - 1; i >= 0; i--) {
            JSONObject notice = notices.getJSONObject(i);
            message(user, notice.optString("cid"), notice.optString("title"), notice.optString("message"))
                    .put("news_id", notice.optString("news_id")).put("goods_id", notice.optString("goods_id"));
        }
        return user;
    }

    /** 登录成功时返回的数据，带一个新令牌 */
    JSONObject login(JSONObject user) throws Exception {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        mTokens.put(token, user.getString("uid"));
        return pick(user, "uid", "user_role", "is_oauth").put("token", token);
    }

    JSONObject message(JSONObject user, String cid, String title, String text) throws Exception {
        JSONObject row = new JSONObject().put("id", newId()).put("uid", user.getString("uid")).put("cid", cid)
                .put("title", title).put("message", text).put("is_read", "0").put("fid", "")
                .put("createTime", now("yyyy-MM-dd HH:mm"));
        mMessages.add(0, row);
        return row;
    }

    /** 记一笔收支并改余额 */
    void payment(JSONObject user, BigDecimal price, String text) throws Exception {
        BigDecimal balance = new BigDecimal(user.getString("account_price")).add(price);
        user.put("account_price", balance.setScale(2).toPlainString());
        mPaymentLogs.add(0, new JSONObject().put("payment_log_id", newId()).put("uid", user.getString("uid"))
                .put("create_time", String.valueOf(System.currentTimeMillis() / 1000))
                .put("payment_message", text).put("payment_price", price.setScale(2).toPlainString()));
    }

    /** 用户做到任务要求的事时，发放该任务的奖励 */
    void reward(JSONObject user, String trigger) throws Exception {
        JSONObject task = find("tasks", "trigger", trigger);
        JSONObject done = user.optJSONObject("tasks_done");
        if (done == null) {
            user.put("tasks_done", done = new JSONObject());
        }
        // 每日任务每天一次，其余任务只有一次
        String key = task == null ? trigger : trigger + ("1".equals(task.optString("daily")) ? now("yyyy-MM-dd") : "");
        if (task != null && !done.has(key)) {
            done.put(key, "1");
            payment(user, new BigDecimal(task.getString("task_price")), "任务奖励：" + task.getString("task_name"));
        }
    }

    /** 用户对某内容的收藏行，没有时为 null */
    JSONObject collect(JSONObject user, String cid, String target) {
        if (user == null) {
            return null;
        }
        for (JSONObject row : rows(mCollects, "uid", user.optString("uid"))) {
            if (row.optString("cid").equals(cid) && row.optString("target").equals(target)) {
                return row;
            }
        }
        return null;
    }

    /** 给内容行加上该用户的 is_collect 与 main_id */
    JSONObject withCollect(JSONObject row, JSONObject user, String cid, String target) throws Exception {
        JSONObject collect = collect(user, cid, target);
        return new JSONObject(row.toString()).put("is_collect", collect == null ? "0" : "1").put("main_id", collect == null ? "" : collect.getString("id"));
    }

    static String now(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /** 按字段逐一复制给出的值，忽略没给的 */
    static void update(JSONObject row, Map<String, String> params, String... keys) throws Exception {
        for (String key : keys) {
            if (params.containsKey(key)) {
                row.put(key, params.get(key));
            }
        }
    }

    static boolean contains(JSONObject row, String keyword, String... keys) {
        for (String key : keys) {
            if (row.optString(key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }
}
