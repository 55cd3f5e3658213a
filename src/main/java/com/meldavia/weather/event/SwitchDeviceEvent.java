/*
 * Groups the four MVP contracts of the device switch screen: the view the activity implements, the
 * listener the presenter implements for model results, and the model and presenter operations,
 * each extending its MvpConnector counterpart.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.Device;

import java.util.List;

import okhttp3.RequestBody;

public class SwitchDeviceEvent {
    public interface SwitchDeviceView extends MvpConnector.View<List<Device>> {
        Context getContext();
        void settingSuccess();
    }

    //Model层与Present层通讯接口
    public interface SwitchDeviceNetListener extends MvpConnector.NetworkListener<List<Device>> {
        void postSettngSuccess();
    }

    //Model层接口
    public interface SwitchDeviceModel extends MvpConnector.Model {
        /**
         * Takes an already built request body.
         */
        void changeDevice(RequestBody requestBody);
    }

    //Presenter层接口
    public interface SwitchDevicePresenter extends MvpConnector.Presenter {
        List<Device> getDevices();
    }
}
