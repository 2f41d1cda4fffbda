package com.apps.wsapp.util;

/**
 * Checks mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
 */
public class MobileUtil {
    public static boolean isMobileNO(String mobile) {
        // matches tests the whole string, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
