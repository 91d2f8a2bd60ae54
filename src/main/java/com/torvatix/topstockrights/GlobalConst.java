/*
 * Groups the string codes the app compares against server values into nested classes, one per kind
 * of value, such as content type, PDF page, task level, push message, banner, role, login channel
 * and sex. The codes are strings, not ints, so they must be compared with equals against raw
 * server text. Config holds a single flag that its constructor fixes.
 */
package com.torvatix.topstockrights;

public final class GlobalConst {
    // 产品类型
    public final class CidType {
        // 产品
        public static final String PRODUCT = "1";
        // 动态资讯
        public static final String NEWS= "2";
        // 课程
        public static final String CLASSROOM= "3";
        // 主题
        public static final String THEME= "3";
    }

    // 收藏类型
    public final class CollectionType {
        /**
         * Here 1 adds an item to the collection and 0 cancels it.
         */
        public static final String COLLECTION = "1";
        public static final String COLLECTION_CANCEL = "0";

    }
    // pdf类型
    public final class PDFType {
        // 购买流程
        public static final String FLOW = "1";
        // 关于我们
        public static final String ABOUT_US = "2";
        // 法律法规
        public static final String LAW = "4";
        // 用户协议
        public static final String USER_PROTOCOL = "3";
    }
    public final class TaskType {
        // 普通任务
        public static final String NORMAL= "1";
        // 高等任务
        public static final String HIGH= "2";
    }
    // 推送类型
    public final class NotificationType {
        // 客户消息
        public static final String CLIENT = "1";
        // 订单消息
        public static final String ORDER = "2";
        // 产品消息
        public static final String PRODUCT = "3";
        // 通知消息
        public static final String NOTIFICATION = "4";
    }

    // banner类型
    public final class BannerType {
        // 首页banner
        public static final String HOME = "1";
        // 资讯banner
        public static final String NEWS = "2";
    }

    /**
     * Product state uses 0 for on sale and 1 for no product, so the on-sale case is the zero code.
     */
    public final class ProductState {
        // 在售商品
        public static final String SELLING = "0";
        // 无商品
        public static final String NONE = "1";
    }

    // 身份类型
    public final class RoleType {
        // 未认证
        public static final String UNKNOWN = "0";
        // 理财师
        public static final String FINANCIAL_PLANNER = "1";
        // 投资者
        public static final String INVEST = "2";
    }
    // 任务
    public final class TaskDetailType {
        // 设置密码
        public static final String SETTING_PASSWORD = "3";
        // 身份认证(绑定银行卡)
        public static final String AUTH_ROLE = "4";
        // 个人信息认证
        public static final String AUTH_REAL_NAME = "5";
        // 芝麻信用
        public static final String AUTH_SESAME = "6";
        // 录入空名单
        public static final String ADD_BLANK = "7";
        // 推荐朋友
        public static final String RECOMMEND_FRIEND = "8";
    }

    /**
     * These message codes do not follow declaration order: Auth is 2 and HotTheme is 4.
     */
    public final class MessageType {
        // 热门资讯
        public static final String HotNews = "1";
        // 热门主题
        public static final String HotTheme = "4";
        // 身份认证
        public static final String Auth = "2";
        // 推荐朋友
        public static final String RecommendFriend = "3";
    }

    /**
     * Login channel codes start at 3, and this class defines no code 1 or 2.
     */
    public final class LoginType {
        // QQ登录
        public static final String QQ = "4";
        // 微信登录
        public static final String WeChat = "3";
        // 微博登录
        public static final String WeiBo = "5";
    }

    /**
     * These use the same numbers as GENDER_WOMAN and GENDER_MAN in GlobalData, but as strings.
     */
    public final class SexType {
        // 女
        public static final String Female = "0";
        // 男
        public static final String Male = "1";
    }

    /**
     * Banner image codes run 1 to 6 in order. MessageType shares some of these names but uses
     * other numbers: HotTheme is 2 here and 4 there.
     */
    public final class BannerImageType {
        // 热门资讯
        public static final String HotNews = "1";
        // 热门主题
        public static final String HotTheme = "2";
        // 首页课程推荐
        public static final String TopProduct = "3";
        // 身份认证
        public static final String RoleAuth = "4";
        // 推荐朋友
        public static final String RecommendFriend = "5";
        // 自定义网址
        public static final String CustomLink = "6";
    }

    /**
     * Config is an inner class, not a static one, so creating it needs an enclosing GlobalConst
     * instance.
     */
    public final class Config {
        /**
         * Set to true at construction and final, so it cannot change afterwards.
         */
        public final boolean hideFunctions;

        public Config() {
            hideFunctions = true;
        }
    }

}
