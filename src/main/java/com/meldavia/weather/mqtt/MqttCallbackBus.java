package com.meldavia.weather.mqtt;

import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.RxBusEvent;
import com.zalvelio.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Only a lost connection reaches the rest of the app, as an MQTT_CONNECT event on RxBus.
 */
public class MqttCallbackBus implements MqttCallback {

    @Override
    public void connectionLost(Throwable cause) {//失去连接，通知订阅者
        LogUtils.e(cause.getMessage());
        RxBusEvent busEvent = new RxBusEvent();
        busEvent.setUpdateTheData("MTQQ_CONNECT");
        RxBus.getInstance().post(busEvent);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Incoming payloads are only logged, never forwarded.
        LogUtils.d(topic+"===="+message.toString());
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtils.d(token+"===="+token.toString());
    }
}
