/*
 * Removes every backslash, so {\"a\":1} becomes {"a":1}.
 */
package com.meldavia.weather.utils;

public class StringUtil {


    /**
     * 去除反斜杠
     */
    public static String replace(String jsonString) {
        String jsonStr = jsonString;
        jsonStr = jsonStr.replaceAll("\\\\", "");
        return jsonStr;
    }

}
