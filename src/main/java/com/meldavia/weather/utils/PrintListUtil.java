package com.meldavia.weather.utils;

import android.util.Log;

import java.util.List;

/**
 * Debug helper that logs a list, one line per element.
 */
public class PrintListUtil {
    private static final String TAG = "PrintListUtil";

    public static void printList(List<?> list) {
        if (list == null) {
            Log.d(TAG, "list is null");
            return;
        }
        Log.d(TAG, "size:" + list.size());
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, i + ":" + list.get(i));
        }
    }
}
