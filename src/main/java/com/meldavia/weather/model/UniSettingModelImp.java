/*
 * Saves and loads the user's unit settings and deletes the account, all through
 * token-authenticated calls, and reports to one UnitSettingNetListener. The token is captured once
 * at construction; when it is empty each method returns without a callback. Saving and deleting
 * count as successful only when the message is exactly "success". Loading succeeds on any non-null
 * Unit, whatever the message. Transport errors from all three methods go to RequestFail, while
 * server-side rejections use separate callbacks, except on save.
 */
package com.meldavia.weather.model;

import android.content.Context;
import android.text.TextUtils;

import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.UnitSettingEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class UniSettingModelImp implements UnitSettingEvent.UnitSettingModel {
    private UnitSettingEvent.UnitSettingNetListener listener;
    private String token;
    private Context context;

    public UniSettingModelImp(UnitSettingEvent.UnitSettingNetListener listener,
                              Context context) {
        this.listener = listener;
        User user = DaoHadle.getUser();
        if (user != null) {
            token = user.getToken();
        }
        this.context = context;
    }
    @Override
    public void RequestNetwork(RequestBody requestBody) {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil.getHttpService().setUnit(token, requestBody).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData data) {
                // A null message or any message other than "success" is reported as code -1 with
                // that message.
                if ("success".equals(data.getMessage())) {
                    listener.responseSettingSuccess();
                } else {
                    listener.RequestFail(-1, data.getMessage());
                }
            }
        });
    }

    @Override
    public void requestSetting() {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil.getHttpService().getUnit(token).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData<Unit>>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData<Unit> data) {
                Unit unit = data.getContent();
                if (unit != null) {
                    // Passes the unit and the whole response as the two result arguments, plus the
                    // message.
                    listener.RequestSuccess(unit, data, data.getMessage());
                } else {
                    // Null content gives responseSettingFail with no code or text, unlike
                    // transport errors, which reach RequestFail with details.
                    listener.responseSettingFail();
                }
            }
        });
    }

    @Override
    public void requestDeleteAccount() {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil.getHttpService().delete(token).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData data) {
                String mes = data.getMessage();
                System.out.println("message = " + mes);
                // Any other message, null included, gives responseDeleteFail with no details;
                // transport errors and timeouts go to RequestFail instead.
                if ("success".equals(mes)) {
                    listener.responseDeleteSuccess();
                } else {
                    listener.responseDeleteFail();
                }
            }
        });
    }
}
