/*
 * Loads and saves the device alarm settings for the remind screen. requestData asks the model for
 * the current alarms without a request body, and RequestSuccess hands the resulting DeviceAlarm
 * list to the view. settingAlarmPost turns the view's alarm list into a JSON array and posts it,
 * and postSettngSuccess reports that the save finished. Each callback checks isViewAttached before
 * touching the view.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.event.RemindEvent;
import com.meldavia.weather.model.RemindModelImp;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindPresenterImp extends BasePresenter<RemindEvent.RemindView>
        implements RemindEvent.RemindNetListener , RemindEvent.RemindPresenter {

    private RemindEvent.RemindView view;
    private RemindEvent.RemindModel model;

    public RemindPresenterImp(RemindEvent.RemindView view) {
        this.view = view;
        this.model = new RemindModelImp(this, view.getContext());
    }

    @Override
    public void settingAlarmPost() {
        view.showLoadingViews();
        // Each DeviceAlarm becomes one object with six fields, in list order, and an empty list
        // posts an empty array. If a put throws, the loop stops and only the objects added so far
        // are sent.
        JSONArray array = new JSONArray();
        List<DeviceAlarm> list = view.getAlarm();
        try {
            for (int i=0; i<list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("type", list.get(i).getType());
                object.put("channel", list.get(i).getChannel());
                object.put("name", list.get(i).getName());
                object.put("alarmHighVal", list.get(i).getAlarmHighVal());
                object.put("alarmLowVal", list.get(i).getAlarmLowVal());
                object.put("alarmMode", list.get(i).getAlarmMode());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody bodyType = RequestBody.create(MEDIA_STREM, array.toString());
        model.postRemind(bodyType);
    }

    @Override
    public void requestData() {
        System.out.println("lyq check requestData 1");
        view.showLoadingViews();
        model.RequestNetwork(null);
    }

    @Override
    public <T> void RequestSuccess(T obj, T obj2, String message) {
        // obj must be the List of DeviceAlarm from the model, while obj2 and message are not used.
        // The list is always shown with content type 0.
        List<DeviceAlarm> list = (List<DeviceAlarm>) obj;
        if (isViewAttached()) {
            view.dismissLoadingViews();
            System.out.println("lyq check RequestSuccess refreshContentView 3");
            view.refreshContentView(0, list);
        }
    }

    @Override
    public void RequestFail(int errCode, String message) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showErrorViews(errCode, message);
        }
    }

    /**
     * Completion of settingAlarmPost: the view gets settingSuccess instead of new content.
     */
    @Override
    public void postSettngSuccess() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.settingSuccess();
        }
    }
}
