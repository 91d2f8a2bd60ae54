package com.base.httplibrary.utils;

import org.json.JSONObject;

/**
 * @Desc:字符串工具类
 */
public final class StrUtil {

    /**
     * 构造函数: <br>
     * 共用工具类，不能外部实例化，只能通过类名直接访问
     */
    private StrUtil() {
    }
    
    /**
     * 字符串是null
     */
    private static final int STR_FLAG_NOT_INCLUDE_EMPTY = 0x00;
    /**
     * 字符串是null或""
     */
    private static final int STR_FLAG_INCLUDE_ONLY_EMPTY = 0x01;
    /**
     * 字符串是null或" "(包括多个空格)
     */
    private static final int STR_FLAG_INCLUDE_TRIM_EMPTY = 0X02;

    /**
     * 按判断条件类型判断一个字符串是否为空
     * @param str       需要判断的字符串
     * @param flag      判断条件类型
     * @return true 字符串按判断条件为空,false 不为空
     */
    private static boolean IsNull( String str, int flag) {
        // Any flag value other than the three constants returns false.
        boolean empty = false ;
        
        if(flag==STR_FLAG_NOT_INCLUDE_EMPTY){
            if(str==null){
                empty = true;
            }  
        }else if(flag==STR_FLAG_INCLUDE_ONLY_EMPTY){
            if(str==null || str.length()==0){
                empty = true;
            }    
        }else if(flag==STR_FLAG_INCLUDE_TRIM_EMPTY){
            if(str==null || str.trim().length()==0){
                    empty = true;
             }
        } 
        
        return empty;
    }
    
    
    /**
     * 判断一个字符串是否为空
     * @param str       需要判断的字符串
     * @return          true 字符串是空或null或" ", <br>
     *                  false 字符串不为空
     */
    public static boolean isNull(String str) {
        // Whitespace-only counts as empty: "  " returns true.
        return IsNull(str,STR_FLAG_INCLUDE_TRIM_EMPTY);
    }

    /**
     * 从Json中获取字符串
     * 
     * @param json 需要取值的JSON字符串
     * @return 取值
     */
    public static String fromJsonStr(String json) {
        // Turns null and the literal text "null" (what JSONObject.NULL prints) into "", and trims
        // everything else. For example, " 200 " gives "200".
        if (json == null) {
            return "";
        } else if (JSONObject.NULL.toString().equals(json)) {
            return "";
        } else {
            return json.trim();
        }
    }
}
