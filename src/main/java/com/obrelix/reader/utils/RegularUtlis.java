package com.obrelix.reader.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class RegularUtlis {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * No plus sign, spaces or decimals, and any length, so "99999999999999999999" matches though
     * it exceeds a long.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+$");

    /**
     * An address: a local part, "@", then a domain whose last label has two or more letters.
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A whole number in decimal digits, optionally negative; null and "" are not.
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
