package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身（stand-in）：ShareSDK 不可获得，这是按应用的调用写出的授权用户资料。
 * exportData() 给出 JSON：userID、nickname、icon。
 */
public class PlatformDb {
    private final String mUserId;
    private final String mNickname;
    private final String mIcon;

    PlatformDb(String userId, String nickname, String icon) {
        mUserId = userId;
        mNickname = nickname;
        mIcon = icon;
    }

    /**
     * Only userID, nickname and an empty icon are exported, not a full saved authorization record.
     */
    public String exportData() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userID", mUserId);
            jo.put("nickname", mNickname);
            jo.put("icon", mIcon);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return jo.toString();
    }
}
