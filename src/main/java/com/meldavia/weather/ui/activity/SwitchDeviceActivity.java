/*
 * Screen with a device list and a setting button. It gives MvpBaseActivity its layout id and
 * presenter and acts as the presenter's view. In onCreate it fills a list with ten blank Device
 * objects and hands that list to SwitchDeviceAdapter for the lv_devices RecyclerView. Taps on the
 * setting view reach onViewClicked through the ButterKnife binding.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.SwitchDeviceAdapter;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.event.SwitchDeviceEvent;
import com.meldavia.weather.presenter.SwitchDevicePresenterImp;
import com.meldavia.weather.utils.CheckClickUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchDeviceActivity extends MvpBaseActivity<SwitchDeviceEvent.SwitchDeviceView, SwitchDevicePresenterImp>
        implements SwitchDeviceEvent.SwitchDeviceView {

    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.lv_devices)
    RecyclerView lv_devices;
    private SwitchDeviceAdapter switchDeviceAdapter;
    /**
     * Shared with the adapter by reference, so rows added here change what the adapter counts.
     */
    private List<Device> allList = new ArrayList<>();


    @Override
    protected int getActivityRId() {
        return R.layout.activity_switch_device;
    }

    @Override
    public void showToastMessage(int RId) {

    }

    @Override
    public void showLoadingViews() {

    }

    @Override
    public void dismissLoadingViews() {

    }

    @Override
    public void showErrorViews(int errorCode, String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used straight after super.onCreate, so they must already be set when
        // it returns.
        titleSub.setText(getString(R.string.mine_device));

        // placeholder entries
        for (int i = 0; i < 10; i++) {
            Device device = new Device();
            allList.add(device);
        }
        // Ten entries give ten rows labelled "0" to "9".
        switchDeviceAdapter = new SwitchDeviceAdapter(this, allList);
        lv_devices.setAdapter(switchDeviceAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshContentView(int tag, List<Device> data) {

    }

    @Override
    protected SwitchDevicePresenterImp createPresenter() {
        return new SwitchDevicePresenterImp(this);
    }

    @OnClick(R.id.setting)
    public void onViewClicked(View view) {
        // When isFastClick reports a rapid repeat, the tap is dropped.
        if (CheckClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            // Only the setting view is handled, and it only logs.
            case R.id.setting:
                Log.i("SwitchDeviceActivity", "onViewClicked ---- setting");
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void settingSuccess() {

    }
}
