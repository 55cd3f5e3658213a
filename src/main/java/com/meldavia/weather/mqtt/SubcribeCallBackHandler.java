package com.meldavia.weather.mqtt;

import com.zalvelio.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Both outcomes are only logged, the failure together with its cause; no caller is notified.
 */
public class SubcribeCallBackHandler implements IMqttActionListener {
    @Override
    public void onSuccess(IMqttToken iMqttToken) {//订阅成功
        LogUtils.d("订阅成功");
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable e) {//订阅失败
        LogUtils.d("订阅失败: " + e);
    }
}
