/*
 * Writes and reads the device alarm settings of the current user, and reports to one
 * RemindNetListener. The token is read once at construction, and both methods return without any
 * callback when it is empty. postRemind sends new settings and reports postSettngSuccess when the
 * server message is "success". RequestNetwork fetches the alarm list and stores it in the shared
 * SingletonAlarm before passing it to the listener.
 */
package com.meldavia.weather.model;

import android.content.Context;
import android.text.TextUtils;

import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.SingletonAlarm;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.RemindEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class RemindModelImp implements RemindEvent.RemindModel {
    private RemindEvent.RemindNetListener listener;
    private String token;
    private Context context;

    public RemindModelImp(RemindEvent.RemindNetListener listener,
                          Context context) {
        this.listener = listener;
        User user = DaoHadle.getUser();
        if (user != null) {
            token = user.getToken();
        }
        this.context = context;
    }


    @Override
    public void postRemind(RequestBody requestBody) {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil.getHttpService().setAlarm(token, requestBody)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData data) {
                if ("success".equals(data.getMessage())) {
                    listener.postSettngSuccess();
                } else {
                    listener.RequestFail(-1, data.getMessage());
                }
            }
        });
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        System.out.println("dev check 获取报警配置 2");
        RetrofitUtil.getHttpService().getAlarm(token).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData<List<DeviceAlarm>>>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData<List<DeviceAlarm>> data) {
                List<DeviceAlarm> remindSettingBeanList = data.getContent();
                // Only a null list fails; an empty list is non-null and is still reported as a
                // success.
                if (remindSettingBeanList != null) {
                    // The list is stored in the shared instance before the listener runs, so code
                    // reached from the callback already reads the new alarms.
                    SingletonAlarm.getInstance().setDeviceAlarms(remindSettingBeanList);
                    listener.RequestSuccess(remindSettingBeanList,remindSettingBeanList,data.getMessage());
                } else {
                    listener.RequestFail(-1,data.getMessage());
                }
            }
        });
    }
}
