/*
 * Service with no behaviour beyond onBind, which returns null, so clients get no binder.
 */
package com.meldavia.weather.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MqttService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
