package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.message). No push service is rebuilt: aliases
 * are kept in memory, per alias type, and the callbacks are answered at once.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Map<String, Set<String>> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Nothing to count without a push service. */
    public void onAppStart() {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (aliases) {
            ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
            if (ok) {
                Set<String> set = aliases.get(type);
                if (set == null) {
                    set = new HashSet<>();
                    aliases.put(type, set);
                }
                set.add(alias);
            }
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias added" : "alias or type is empty");
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean ok;
        synchronized (aliases) {
            Set<String> set = aliases.get(type);
            ok = set != null && set.remove(alias);
        }
        if (callBack != null) {
            callBack.onMessage(ok, ok ? "alias deleted" : "alias not found");
        }
    }
}
