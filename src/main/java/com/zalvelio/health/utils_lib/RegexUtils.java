package com.zalvelio.health.utils_lib;

import java.util.regex.Pattern;

/**
 * @description 正则工具类
 */
public class RegexUtils {

    /**
     * name@domain.tld: letters, digits and . _ % + - before the @, a domain with at least one dot
     * and a top level of two or more letters.
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    private RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(REGEX_EMAIL, input);
    }
}
