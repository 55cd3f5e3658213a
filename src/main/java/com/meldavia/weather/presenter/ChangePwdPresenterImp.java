/*
 * Drives a password-reset screen. sendCode posts the email to request a verification code, and
 * requestData then posts the email, that code and the hashed new password. Both build a JSON body,
 * wrap it as a RequestBody and hand it to ChangePwdModelImp. The model answers through
 * RequestSuccess or RequestFail, and the result value decides which screen update follows.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.ChangeEvent;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.model.ChangePwdModelImp;
import com.zalvelio.health.utils_lib.EncryptComUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdPresenterImp extends BasePresenter<UserEvent.UserView>
        implements MvpConnector.NetworkListener<User>, MvpConnector.Presenter {

    private UserEvent.UserView view;
    private ChangeEvent.ChangeModel model;

    public ChangePwdPresenterImp(UserEvent.UserView view) {
        this.view = view;
        this.model = new ChangePwdModelImp(this,view.getContext());
    }

    @Override
    public void requestData() {
        view.showLoadingViews();
        JSONObject object = new JSONObject();
        try {
            object.put("email", view.getEmail());
            object.put("verifyCode", view.getCode());
            // The new password is joined with md5Key and hashed with MD5, so only the hash goes
            // into the body.
            object.put("pwd", EncryptComUtils.encryptMD5ToString(view.getPwd()+md5Key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.RequestNetwork(body);
    }

    public void sendCode(){
        JSONObject object = new JSONObject();
        try {
            object.put("email", view.getEmail());
            object.put("verifyCodeType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.sendCode(body);
    }

    @Override
    public <T> void RequestSuccess(T result, T data, String msg) {
        // result must be an Integer or this cast throws. PSWD_CHECK dismisses the loading view and
        // refreshes the view with PSWD_CHECK. Every other value is reported as SEND_CODE without
        // an attach check, and sendCode never shows the loading view.
        int resultint = ((Integer) result).intValue();
        if (resultint == ResponseType.PSWD_CHECK){
            if (isViewAttached()) {
                view.dismissLoadingViews();
                view.refreshContentView(ResponseType.PSWD_CHECK,null);
            }
        }else {
            view.refreshContentView(ResponseType.SEND_CODE,null);
        }

    }

    @Override
    public void RequestFail(int errorCode, String errorMsg) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            // Error codes 10001 through 10008 are shown with the server's message. Any other code
            // falls back to the generic password-change-failed toast.
            if (errorCode == 10001 || errorCode == 10002 || errorCode == 10003 || errorCode == 10004 || errorCode == 10005|| errorCode == 10006|| errorCode == 10007|| errorCode == 10008){
                view.showErrorViews(errorCode,errorMsg);
            }else {
                view.showToastMessage(R.string.password_changed_failed);
            }
        }
    }
}
