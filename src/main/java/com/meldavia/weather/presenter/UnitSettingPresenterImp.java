/*
 * Reads, saves and deletes account-level unit settings for the settings screen. requestData and
 * deleteAccountPost start model requests, and UnitSettingPost turns a Unit into JSON and posts it.
 * The model reports back through the response callbacks and through RequestSuccess and
 * RequestFail, and each of these clears the loading view. The loaded Unit reaches the view through
 * refreshContentView.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.event.UnitSettingEvent;
import com.meldavia.weather.model.UniSettingModelImp;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnitSettingPresenterImp extends BasePresenter<UnitSettingEvent.UnitSettingView>
        implements UnitSettingEvent.UnitSettingPresenter , UnitSettingEvent.UnitSettingNetListener {

    private UnitSettingEvent.UnitSettingView view;
    private UnitSettingEvent.UnitSettingModel model;

    public UnitSettingPresenterImp(UnitSettingEvent.UnitSettingView view) {
        this.view = view;
        this.model = new UniSettingModelImp(this, view.getContext());
    }

    @Override
    public void UnitSettingPost(Unit unit) {
        view.showLoadingViews();

        JSONObject user = new JSONObject();
        try {
            user.put("timeFormat", unit.getTimeFormat());
            user.put("dateFormat", unit.getDateFormat());
            user.put("tempUnit", unit.getTempUnit());
            user.put("atmoUnit", unit.getAtmoUnit());
            user.put("windSpeedUnit", unit.getWindSpeedUnit());
            // rainfallUnit is sent only when the stored bind_serial value differs from 1. With
            // nothing stored, the default of 1 applies and the field is left out.
            if (SharedPreUtils.getInt(view.getContext(), "bind_serial", 1) != 1) {
                user.put("rainfallUnit", unit.getRainfallUnit());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody unitSettingBody = RequestBody.create(MEDIA_STREM, user.toString());
        model.RequestNetwork(unitSettingBody);
    }

    /**
     * Deletion sends no body, and the outcome arrives in responseDeleteSuccess or
     * responseDeleteFail.
     */
    @Override
    public void deleteAccountPost() {
        view.showLoadingViews();
        model.requestDeleteAccount();
    }

    @Override
    public void requestData() {
        view.showLoadingViews();
        model.requestSetting();
    }

    @Override
    public void responseSettingSuccess() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.settingSuccess();
        }
    }

    @Override
    public void responseSettingFail() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.settingFail();
        }
    }

    @Override
    public void responseDeleteSuccess() {
        view.dismissLoadingViews();
        view.deleteSuccess();
    }

    @Override
    public void responseDeleteFail() {
        view.dismissLoadingViews();
        view.deleteFail();
    }

    @Override
    public <T> void RequestSuccess(T obj, T obj2, String message) {
        // obj must be the Unit loaded by requestData, and it is shown with content type 0. obj2
        // and message are ignored.
        Unit unit = (Unit)obj;
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.refreshContentView(0, unit);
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
