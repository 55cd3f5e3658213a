/*
 * Collects the e-mail, verification code and password from the registration view, posts them as
 * JSON through the register model, and routes the model's callbacks back to the view. The
 * constructor creates the model with this presenter as its network listener. requestData and
 * sendCode only start requests, and their results come back through RequestSuccess or RequestFail.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.base.ResponseType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.RegisterEvent;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.model.RegisterModelImp;
import com.zalvelio.health.utils_lib.EncryptComUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenterImp extends BasePresenter<UserEvent.UserView>
        implements MvpConnector.NetworkListener<User>, MvpConnector.Presenter {

    private UserEvent.UserView view;
    private RegisterEvent.RegisterModel model;

    public RegisterPresenterImp(UserEvent.UserView view) {
        this.view = view;
        this.model = new RegisterModelImp(this, view.getContext());
    }

    @Override
    public void requestData() {
        view.showLoadingViews();

        JSONObject user = new JSONObject();
        try {
            user.put("email", view.getEmail());
            user.put("verifyCode", view.getCode());
            // The password goes out as the MD5 string of the typed password followed by md5Key,
            // not as plain text.
            user.put("pwd", EncryptComUtils.encryptMD5ToString(view.getPwd()+md5Key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the stack trace is printed and the body is still sent with whatever
        // fields were added before the failure.
        RequestBody registerBody = RequestBody.create(MEDIA_STREM, user.toString());
        model.RequestNetwork(registerBody);
    }

    public void sendCode() {
        JSONObject user = new JSONObject();
        try {
            user.put("email", view.getEmail());
            // Every code request from this presenter uses verifyCodeType 1.
            user.put("verifyCodeType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody registerBody = RequestBody.create(MEDIA_STREM, user.toString());
        model.sendCode(registerBody);
    }

    @Override
    public <T> void RequestSuccess(T obj, T obj2, String message) {
        int type = (Integer) obj;
        if (type == ResponseType.SEND_CODE) {
            view.dismissLoadingViews();
            view.refreshContentView(type, new User());
        } else {
            if (isViewAttached()) {
                view.dismissLoadingViews();
                view.showToastMessage(R.string.Register_Success);
                view.refreshContentView(type, (User) obj2);
            }
            System.out.println("lyq Register RequestSuccess");
        }
    }

    @Override
    public void RequestFail(int errCode, String message) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showErrorViews(errCode, message);
        }
    }
}
