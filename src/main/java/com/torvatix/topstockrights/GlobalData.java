/*
 * Holds app-wide state in static fields that other classes read and write directly: environment
 * config, preference store, user info, ids, token, status and count objects, and login flags. It
 * also holds fixed page URLs built on one server base. MyApplication.onCreate fills sSystemData
 * and sRegistrationId, and it reads sConfig. The nested classes hold result codes and collect
 * codes as strings.
 */
package com.torvatix.topstockrights;

import com.torvatix.topstockrights.metadata.CertificationStatusInfo;
import com.torvatix.topstockrights.metadata.NotiCountInfo;
import com.torvatix.topstockrights.metadata.UserInfo2;
import com.torvatix.topstockrights.utils.EnvironmentConfig;
import com.torvatix.topstockrights.utils.SystemSharedPreference;

public class GlobalData {

    public static EnvironmentConfig sConfig;
    /**
     * All the page URLs below are fixed at compile time from this base. The HTTP layer instead
     * gets its URL from sConfig in MyApplication.
     */
    public static final String serverUrl = "http://203.0.113.10";
    public static final String sH5ServerUrl = serverUrl + "/Web/h5/index.html";
    // 个人主页
    public static final String sInvestUrl = serverUrl + "/Web/demo/box.html";
    // 个人主页
    public static final String sInvestUrlIndex = serverUrl + "/Web/demo/approve.html";
    // 我是理财师主页
    public static final String sFinancialPlannerUrl = serverUrl + "/Web/demo/problem.html";
    // 我是理财师主页
    public static final String sFinancialPlannerUrlIndex = serverUrl + "/Web/demo/problem.html";
    // 产品主页
    public static final String sProductServerUrl = serverUrl + "/Web/addh5/index.html";
    // 产品比较页
    public static final String sProductCompareServerUrl = serverUrl + "/Web/addh5/contrast.html";
    // 分享给朋友
    public static final String sShareFriend = serverUrl + "/Web/share/share.html?uid=";
    // 新闻详情
    public static final String sNewsDetail = serverUrl + "/Web/news/news.html?news_id=";

    public static final String sVideoUrl = serverUrl + "/Web/video/index.html";

    /**
     * This one does not build on serverUrl; it points to an outside HTTPS chat page.
     */
    public static final String sClientServiceUrl = "https://cschat-ccs.aliyun.com/h5portal.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID";
    // 财经乐橙文件
    public static final String sCjlcFile = serverUrl + "/Web/files/cjlc.pdf";

    public static final String sLastPage = "1";

    public static SystemSharedPreference sSystemData;

    public static final int ROLE_ACTOR = 0;
    public static final int ROLE_STUDIO = 1;

    // 身份认证状态
    public static final int STUDIO_NOT_AUDIT = 0;
    /**
     * Certification progress runs from 0 (not audited) to 3 (audit failed).
     */
    public static final int STUDIO_AUDITING = 1;
    public static final int STUDIO_AUDIT_SUCCESS = 2;
    public static final int STUDIO_AUDIT_FAIL = 3;

    public static final int GENDER_WOMAN = 0;
    public static final int GENDER_MAN = 1;

    public static final int PASSWORD_SIZE = 6;

    public static final int PHONE_NUMBER_SIZE = 11;

    /**
     * 重发验证码倒计时时间，单位 秒
     */
    public static final int RESEND_VALIDATE_CODE_TS = 60;

    // 用户信息
    public static UserInfo2 sUserInfo;

    // 推送相关
    public static String sRegistrationId;

    public static CertificationStatusInfo sSatusInfo;
    public static NotiCountInfo sNotiCountInfo;

    public static String sUserId;
    public static String sTokenId;
    public static String sDeviceId = "2";
    /**
     * These are result codes as strings. MyApplication registers a listener named for 803 with
     * RespParser.
     */
    public final class RoleType {
        // 身份没有这个权限
        public static final String NO_PERMISSION = "803";
        // 未实名认证
        public static final String NO_REAL_NAME_AUTH = "804";
        // 未角色认证
        public static final String NO_ROLE_AUTH = "805";
    }

  /**
   * These values match CidType in GlobalConst: 1 product, 2 news, 3 classroom.
   */
  public final class CollectType {
        // 课程收藏
        public static final String CLASSROOM = "3";
        // 新闻资讯收藏
        public static final String NEWS = "2";
        // 产品收藏
        public static final String PRODUCT = "1";
    }

    /**
     * MyApplication's 803 listener clears this flag along with sUserInfo and sUserId.
     */
    public static boolean mLogin;

    public static boolean sRoleAuth = false;
    //实名认证信息是否已经填写
    public static boolean sRealNameAuth = false;

 // 每页显示条数
    public static final String PAGE_SIZE = "10";
}
