/*
 * Login presenter. requestData shows the loading view, reads the email and password from the view,
 * and posts them as JSON through LoginModelImp. The model answers through RequestSuccess with a
 * User, or through RequestFail with an error code and message.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.event.UserEvent;
import com.meldavia.weather.model.LoginModelImp;
import com.zalvelio.health.utils_lib.EncryptComUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImp extends BasePresenter<UserEvent.UserView>
        implements MvpConnector.NetworkListener<User>, MvpConnector.Presenter {

    private UserEvent.UserView view;
    private MvpConnector.Model model;

    public LoginPresenterImp(UserEvent.UserView view) {
        this.view = view;
        this.model = new LoginModelImp(this,view.getContext());
    }

    @Override
    public void requestData() {
        view.showLoadingViews();
        JSONObject object = new JSONObject();
        try {
            object.put("email", view.getEmail());
            // The password is joined with md5Key and MD5-hashed before it goes into the body. A
            // JSONException is only printed, so the body can be sent with fields missing.
            object.put("pwd", EncryptComUtils.encryptMD5ToString(view.getPwd()+md5Key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.RequestNetwork(body);
    }

    @Override
    public <T> void RequestSuccess(T result, T data, String msg) {
        // result must be a User; the data and msg arguments are not used.
        User user = (User) result;
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showToastMessage(R.string.Login_Success);
            view.refreshContentView(0, user);
        }
    }

    @Override
    public void RequestFail(int errorCode, String errorMsg) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showErrorViews(errorCode, errorMsg);
        }
    }
}
