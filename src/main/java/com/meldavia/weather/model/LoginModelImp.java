/*
 * Performs the login call and, on success, saves the returned user and hands it to the listener.
 * The request body is sent as given, through RetrofitUtil.CommonOptions with a 10-second timeout.
 * API errors go to RequestFail with their code and display message.
 */
package com.meldavia.weather.model;

import android.content.Context;

import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class LoginModelImp implements MvpConnector.Model {

    private MvpConnector.NetworkListener<User> listener;
    private Context context;

    public LoginModelImp(MvpConnector.NetworkListener<User> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {
        RetrofitUtil
                .getHttpService()
                .login(requestBody)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<User>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<User>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<User> userResponseData) {
                        try {
                            User user = userResponseData.getContent();
                            // A null user in the response produces no callback at all.
                            if (user != null) {
                                // The fixed id 1 makes insertOrReplace overwrite one stored user
                                // row on each login instead of adding rows.
                                user.setId(1L);
                                BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
                                listener.RequestSuccess(user, user, userResponseData.getMessage());
                            }
                        } catch (Exception e) {
                            // An exception thrown while saving the user or inside the success
                            // callback is reported as code -1 with its message.
                            listener.RequestFail(-1, e.getMessage());
                        }
                    }
                });
    }
}
