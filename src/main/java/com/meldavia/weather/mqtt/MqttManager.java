package com.meldavia.weather.mqtt;

import com.zalvelio.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Holds the one MQTT client of the app. Calls block until the broker answers, so callers run them
 * off the main thread.
 */
public class MqttManager {

    // Milliseconds to wait for the broker to answer a connect or a subscribe.
    private static final long TIMEOUT = 10000;

    private static MqttManager mInstance;
    private MqttAsyncClient client;

    private MqttManager() {
    }

    public static synchronized MqttManager getInstance() {
        if (mInstance == null) {
            mInstance = new MqttManager();
        }
        return mInstance;
    }

    public synchronized boolean isConnect() throws MqttException {
        return client != null && client.isConnected();
    }

    /**
     * Connects a new client to url. The old client, if any, is closed first. Lost connections are
     * reported by MqttCallbackBus.
     */
    public synchronized boolean creatConnect(String url, String user, String pwd, String clientId) {
        closeClient();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setUserName(user);
        options.setPassword(pwd.toCharArray());
        options.setConnectionTimeout((int) (TIMEOUT / 1000));
        try {
            client = new MqttAsyncClient(url, clientId, new MemoryPersistence());
            client.setCallback(new MqttCallbackBus());
            client.connect(options).waitForCompletion(TIMEOUT);
            return client.isConnected();
        } catch (MqttException e) {
            LogUtils.e("mqtt connect failed: " + e.getMessage());
            closeClient();
            return false;
        }
    }

    public synchronized boolean subscribe(String topic, int qos) {
        if (client == null || !client.isConnected()) {
            return false;
        }
        try {
            IMqttToken token = client.subscribe(topic, qos, null, new SubcribeCallBackHandler());
            token.waitForCompletion(TIMEOUT);
            return token.isComplete() && token.getException() == null;
        } catch (MqttException e) {
            LogUtils.e("mqtt subscribe failed: " + e.getMessage());
            return false;
        }
    }

    private void closeClient() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnectForcibly(0, TIMEOUT);
            }
            client.close();
        } catch (MqttException e) {
            LogUtils.e("mqtt close failed: " + e.getMessage());
        }
        client = null;
    }
}
