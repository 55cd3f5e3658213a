/*
 * Sends password-check and code requests through the Retrofit service and reports to a listener
 * with User as its type argument. Both calls share one pipeline: the CommonOptions transformer, a
 * 10-second timeout, and a CodeHandledSubscriber built with the stored Context. Each overrides
 * that subscriber's onError and onBusinessNext hooks. A response counts as success only when its
 * message equals "success". Then the listener gets RequestSuccess tagged PSWD_CHECK or SEND_CODE;
 * otherwise it gets RequestFail with code -1 and the server message.
 */
package com.meldavia.weather.model;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.ChangeEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class ChangePwdModelImp implements ChangeEvent.ChangeModel {

    /**
     * Shared by both requests; the ResponseType tag in RequestSuccess is what tells the two
     * results apart.
     */
    private MvpConnector.NetworkListener<User> listener;

    /**
     * Handed to each CodeHandledSubscriber the requests create.
     */
    private Context context;

    public ChangePwdModelImp(MvpConnector.NetworkListener<User> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {

        RetrofitUtil.getHttpService()
                .pwdCheck(requestBody)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        System.out.println("dbg ChangePwdModelImp onError:"+e.getDisplayMessage());
                        // Errors forward the exception's own code and display message, so they can
                        // be told apart from the -1 business failure below.
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        System.out.println("dbg ChangePwdModelImp onBusinessNext ------");
                        // Comparing from the literal means a null message counts as failure
                        // without throwing. Example: "success" reaches RequestSuccess; any other
                        // text, such as "expired", becomes RequestFail(-1, "expired").
                        if ("success".equals(data.getMessage())) {
                            listener.RequestSuccess(ResponseType.PSWD_CHECK, data, data.getMessage());
                        } else {
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });

    }

    @Override
    public void sendCode(RequestBody body) {

        RetrofitUtil.getHttpService()
                .sendCode(body)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        // Same error path as the password check, without the debug print.
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        if ("success".equals(data.getMessage())) {
                            // The SEND_CODE tag is the sole difference from the password-check
                            // success path.
                            listener.RequestSuccess(ResponseType.SEND_CODE, data, data.getMessage());
                        } else {
                            listener.RequestFail(-1, data.getMessage());
                        }
                    }
                });
    }
}
