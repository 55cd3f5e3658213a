package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Umeng push's UmengNotifyClickActivity (com.umeng.message): the screen a vendor
 * channel opens when a notification is tapped. When created with a message (the "body" extra),
 * it hands its own intent to onMessage, as the vendor channel would.
 */
public class UmengNotifyClickActivity extends Activity {

    public static final String EXTRA_BODY = "body";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(EXTRA_BODY) != null) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
