/*
 * Contracts for saving alarm reminders. The view supplies the DeviceAlarm list and is told of
 * success. The presenter triggers the post, and the model sends it as a request body. The
 * listener, whose type argument is the alarm list, reports back.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.DeviceAlarm;

import java.util.List;

import okhttp3.RequestBody;

public class RemindEvent {

    public interface RemindPresenter extends MvpConnector.Presenter {

        void settingAlarmPost();
    }

    public interface RemindView extends MvpConnector.View<List<DeviceAlarm>> {

        Context getContext();

        List<DeviceAlarm> getAlarm();

        void settingSuccess();
    }

    public interface RemindModel extends MvpConnector.Model {

        void postRemind(RequestBody body);
    }

    public interface RemindNetListener extends MvpConnector.NetworkListener<List<DeviceAlarm>> {

        void postSettngSuccess();
    }
}
