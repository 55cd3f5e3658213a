package com.meldavia.weather.mqtt;

import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.RxBusEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalvelio.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * A lost connection reaches the rest of the app as an MQTT_CONNECT event on RxBus, an incoming
 * alarm as an AlarmEventType.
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
        LogUtils.d(topic+"===="+message.toString());
        try {
            AlarmEventType alarm = new Gson().fromJson(message.toString(), AlarmEventType.class);
            if (alarm != null) {// an empty message parses to null, which RxBus cannot carry
                RxBus.getInstance().post(alarm);
            }
        } catch (JsonParseException e) {// not an alarm: dropped; thrown on, it would end the connection
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtils.d(token+"===="+token.toString());
    }
}
