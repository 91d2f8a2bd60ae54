/*
 * Input checks for the phone number, SMS code and password fields. Each method shows a short toast
 * for the first problem it finds and returns true when the input is rejected, or false when it
 * passes. Callers therefore stop on a true result.
 */
package com.torvatix.topstockrights.utils;

import android.content.Context;

import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.torvatix.topstockrights.R;

/**
 * 验证器
 */

public class Verify {
    /** 验证手机号码 */
    public static boolean verifyPhoneNumber(Context context, String phoneNumber, int resId) {
        // Input that StrUtil.isNull flags shows the caller's resId message. Otherwise only a
        // length under 11 fails, so a 12-character value still passes.
        if (StrUtil.isNull(phoneNumber)) {
            ToastUtil.shortShow(context, resId);
            return true;
        } else if (phoneNumber.length() < 11) {
            ToastUtil.shortShow(context, R.string.toast_input_phone_number_err);
            return true;
        }
        return false;
    }
    /** 验证手机验证码*/
    public static boolean verifySMSCode(Context context, String verifyCode, int resId) {
        // Only the length is checked here: five characters fail, and six or more pass, with no
        // check that they are digits.
        if (StrUtil.isNull(verifyCode)) {
            ToastUtil.shortShow(context, resId);
            return true;
        } else if (verifyCode.length() < 6) {
            ToastUtil.shortShow(context, R.string.toast_input_verify_code_err);
            return true;
        }
        return false;
    }

    /** 验证密码 */
    public static boolean verifyPassword(Context context, String password, int resId) {
        if (StrUtil.isNull(password)) {  // 空
            ToastUtil.shortShow(context, resId);
            return true;
        } else if (password.length() < 6) { // 密码长度不对
            // The minimum length 6 is formatted into the template. A 4-character password, for
            // example, shows the message built with 6.
            String passwordTemplateStr = context.getString(R.string.toast_input_password_length);
            ToastUtil.shortShow(context, String.format(passwordTemplateStr, 6));
            return true;
        }
        return false;
    }

}
