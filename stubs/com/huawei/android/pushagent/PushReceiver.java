package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the receiver of Huawei's old push SDK (com.huawei.android.pushagent): turns the
 * token and message broadcasts into onToken and onPushMsg. The token and the message come as
 * byte[] extras.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG = "msg_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] tokenBytes = intent.getByteArrayExtra(EXTRA_TOKEN);
        String token = tokenBytes != null ? new String(tokenBytes, StandardCharsets.UTF_8) : null;
        if (ACTION_TOKEN.equals(intent.getAction())) {
            onToken(context, token);
        } else if (ACTION_PUSH.equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MSG), token);
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }
}
