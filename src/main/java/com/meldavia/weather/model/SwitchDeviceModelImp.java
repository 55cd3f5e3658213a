/*
 * Model for the device switch screen, holding the presenter as listener, the context and the
 * stored user's token.
 */
package com.meldavia.weather.model;

import android.content.Context;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.SwitchDeviceEvent;

import okhttp3.RequestBody;

public class SwitchDeviceModelImp implements SwitchDeviceEvent.SwitchDeviceModel {

    private SwitchDeviceEvent.SwitchDeviceNetListener listener;
    private Context context;
    private String token;

    public SwitchDeviceModelImp(SwitchDeviceEvent.SwitchDeviceNetListener listener, Context context) {
        this.listener = listener;
        // The token is read once here and not refreshed later; with no stored user it stays null.
        User user = DaoHadle.getUser();
        if (user != null) {
            this.token = user.getToken();
        }
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody body) {

    }

    @Override
    public void changeDevice(RequestBody requestBody) {
        
    }
}
