/*
 * Checks the two input checks at their boundaries as a plain JUnit test, without AppTestBase. A
 * phone number passes only with exactly 11 digits starting with 1; 10 or 12 digits, a leading 2, a
 * trailing letter, empty text and null all fail. A password passes with 6 to 16 ASCII letters or
 * digits; 5 or 17 characters, a space, an underscore, Chinese characters and null all fail.
 */
package com.welteno.policeclient.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerificationUtilTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(VerificationUtil.isPhoneValid("13800000001"));
        assertFalse(VerificationUtil.isPhoneValid("1380000000"));
        assertFalse(VerificationUtil.isPhoneValid("138000000012"));
        assertFalse(VerificationUtil.isPhoneValid("23800000001"));
        assertFalse(VerificationUtil.isPhoneValid("1380000000a"));
        assertFalse(VerificationUtil.isPhoneValid(""));
        assertFalse(VerificationUtil.isPhoneValid(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(VerificationUtil.isPasswordValid("abc123"));
        assertTrue(VerificationUtil.isPasswordValid("Abcdef1234567890"));
        assertFalse(VerificationUtil.isPasswordValid("abc12"));
        assertFalse(VerificationUtil.isPasswordValid("Abcdef12345678901"));
        assertFalse(VerificationUtil.isPasswordValid("abc 123"));
        assertFalse(VerificationUtil.isPasswordValid("abc_123"));
        assertFalse(VerificationUtil.isPasswordValid("密码123456"));
        assertFalse(VerificationUtil.isPasswordValid(null));
    }
}
