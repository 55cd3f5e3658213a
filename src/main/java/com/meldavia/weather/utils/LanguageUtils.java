/*
 * Looks up a string resource by name in a fixed package and returns its text.
 */
package com.meldavia.weather.utils;

import android.content.Context;

public class LanguageUtils {
    public static String enToLanStr(Context context, String string) {
        int res = context.getResources().getIdentifier(string, "string", "com.meldavia.weahter");
        return context.getResources().getString(res);
    }
}
