/*
 * Runs the registration check and the verification-code request for sign-up, and reports to a
 * NetworkListener typed on User. Neither call needs a token; each sends the given body as it is.
 * After a successful check, the returned user is stored under key 1, replacing any stored user,
 * and reported with ResponseType.REG_CHECK. A sent code is reported with ResponseType.SEND_CODE.
 * Every failure reaches RequestFail, using code -1 unless it came from the transport layer.
 */
package com.meldavia.weather.model;

import android.content.Context;

import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.RegisterEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class RegisterModelImp implements RegisterEvent.RegisterModel {
    private MvpConnector.NetworkListener<User> listener;
    private Context context;
    public RegisterModelImp(MvpConnector.NetworkListener<User> listener,Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody body) {
        RetrofitUtil.getHttpService().regCheck(body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        // The literal comes first, so a null message counts as a failure instead
                        // of throwing.
                        if ("success".equals(data.getMessage())){
                            try {
                                // The response type is raw, so the content has to be cast. A
                                // failed cast, or any other exception in this block, including one
                                // from the listener, is reported as code -1 with the exception's
                                // message.
                                User user = (User) data.getContent();
                                System.out.println("dev Register user:" + user.getEmail());
                                if (user != null) {
                                    // The fixed key 1 means a new registration overwrites the
                                    // previously stored user row instead of adding one.
                                    user.setId(1L);
                                    BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
                                    //把对象插入或替换到数据库中
                                    listener.RequestSuccess(ResponseType.REG_CHECK,user,data.getMessage());
                                }
                                System.out.println("dev Register end -----");
                            } catch (Exception e) {
                                listener.RequestFail(-1,e.getMessage());
                            }
                        }else {
                            // A server reply other than "success" is reported with code -1 and the
                            // server's message.
                            listener.RequestFail(-1,data.getMessage());
                        }

                    }
                });
    }

    @Override
    public void sendCode(RequestBody email) {
        RetrofitUtil.getHttpService().sendCode(email).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        if ("success".equals(data.getMessage())){
                            // No user comes back here, so the whole response object is passed as
                            // the result, tagged SEND_CODE.
                            listener.RequestSuccess(ResponseType.SEND_CODE,data,data.getMessage());
                        }else{
                            listener.RequestFail(-1,data.getMessage());
                        }
                    }

                });
    }
}
