/*
 * Converts Unix timestamps given in seconds as strings into formatted dates, and formats the
 * current time. The converters turn seconds into milliseconds by appending three zeros to the text
 * before parsing, and SimpleDateFormat applies the device's default time zone and locale.
 */
package com.torvatix.topstockrights.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    public static final String FORMAT = "yyyy-MM-dd";





    /**
     * 时间戳转日期
     *
     * @param timestampString 需要转换的时间
     * @param formats         日期格式
     * @return
     */
    public static String timeStamp2Date(String timestampString, String formats) {

        String date = "";
        // Null, empty and the literal text null give an empty result; any other text that is not a
        // whole number makes Long.parseLong throw. Appending 000 turns 1500000000 into
        // 1500000000000 milliseconds.
        if (timestampString != null && !timestampString.isEmpty() && !timestampString.equals("null")) {
            String format = "";
            if (formats == null || formats.isEmpty()) {
                format = "yyyy-MM-dd HH:mm:ss";
            } else {
                format = formats;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Long timestamp = Long.parseLong(timestampString + "000");
            date = sdf.format(new Date(timestamp));
        }
        return date;

    }


    public static String timeStamp2Date2(String timestampString) {
        if (timestampString == null) {
            return timestampString;
        }
        // Only a 10-character value with no '-', ':' or '月' is treated as a timestamp; anything
        // else, such as 2017-05-01, is returned untouched, and null comes back as null.
        if (!(timestampString.length() == 10 && !timestampString.contains("-")) || timestampString.contains(":") || timestampString.contains("月"))
            return timestampString;
        return timeStamp2Date(timestampString, null);
    }

    /**
     * 时间戳转日期
     *
     * @param timestampString 需要转换的时间
     * @param formats         日期格式
     * @return
     */
    public static String timeStamp2Date2(String timestampString, String formats) {

        String date = "";
        if (timestampString != null && !timestampString.isEmpty() && !timestampString.equals("null")) {


            // Any non-empty text whose length is not 10 is returned as is; a 10-character value is
            // parsed as seconds and throws if it is not numeric.
            if (timestampString.length()==10){
                String format = "";
                if (formats == null || formats.isEmpty()) {
                    format = "yyyy-MM-dd HH:mm:ss";
                } else {
                    format = formats;
                }
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                Long timestamp = Long.parseLong(timestampString + "000");
                date = sdf.format(new Date(timestamp));
            }else{
                date = timestampString;
            }



        }
        return date;

    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // DateFormat.format accepts the Long as milliseconds since the epoch.
        return df.format(System.currentTimeMillis());
    }

}
