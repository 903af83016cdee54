package com.branelix.gaoyongcuntao.Utils;

/**
 * Mainland mobile numbers: 11 digits starting 13 to 19.
 */
public class PhoneUtils {

    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
