/*
 * Presenter for the device switch screen, built by the activity with the activity itself as view.
 * It creates its model with itself as the model's listener, so model results come back through
 * RequestSuccess, RequestFail and postSettngSuccess.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.event.SwitchDeviceEvent;
import com.meldavia.weather.model.SwitchDeviceModelImp;

import java.util.List;

public class SwitchDevicePresenterImp extends BasePresenter<SwitchDeviceEvent.SwitchDeviceView>
        implements SwitchDeviceEvent.SwitchDeviceNetListener
        , SwitchDeviceEvent.SwitchDevicePresenter
{

    private SwitchDeviceEvent.SwitchDeviceView view;
    private SwitchDeviceEvent.SwitchDeviceModel model;

    public SwitchDevicePresenterImp(SwitchDeviceEvent.SwitchDeviceView view) {
        this.view = view;
        // view.getContext() is called during construction, so the view must already return a
        // usable context; the activity returns itself.
        model = new SwitchDeviceModelImp(this, view.getContext());
    }


    @Override
    public <T> void RequestSuccess(T t, T t2, String message) {

    }

    @Override
    public void RequestFail(int state, String error) {

    }

    @Override
    public void requestData() {

    }

    @Override
    public List<Device> getDevices() {
        return null;
    }

    @Override
    public void postSettngSuccess() {

    }
}
