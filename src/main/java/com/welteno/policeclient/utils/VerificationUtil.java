/*
 * Each check returns false for null instead of throwing, and the whole string must match. So a
 * twelve-digit number, or a password with a space, fails.
 */
package com.welteno.policeclient.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerificationUtil {

    // 11 位大陆手机号，以 1 开头
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    // 6 到 16 位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
