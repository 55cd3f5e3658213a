/*
 * Guides the user through the step before connecting a device, in a mode taken from the
 * "MODEL_TYPE" intent extra. In Bluetooth mode ("W003") it has the presenter scan, and it collects
 * each newly seen device into a list keyed by MAC address. Every time a scan stops, a one-second
 * timer starts the next scan, so scanning repeats until the user moves on or the page is
 * destroyed. The next button opens the AP connection screen for W001/W002, or the Bluetooth device
 * list (with the collected devices) for any other mode. A broadcast receiver lets another screen
 * close this page.
 */
package com.meldavia.weather.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.bean.DeviceInfo;
import com.meldavia.weather.event.BleScanEvent;
import com.meldavia.weather.presenter.BleScanPersenterImp;
import com.meldavia.weather.receiver.ClosePageReceiver;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.RxUtil;
import com.zalvelio.health.utils_lib.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OperateActivity extends MvpBaseActivity<BleScanEvent.BleScanView, BleScanPersenterImp> implements BleScanEvent.BleScanView {
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;

    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * W003蓝牙   W001 || W002 AP模式
     */
    private String connectType = "W001";
    /**
     * Finishes this page when the close-page broadcast arrives; it is registered in initView and
     * unregistered in onDestroy, so those two calls must stay paired.
     */
    private ClosePageReceiver closePageReceiver = new ClosePageReceiver() {
        @Override
        public void onClosePage() {
            finish();
        }
    };
    /**
     * Devices found so far, one per MAC address, in order of discovery; it is only created in W003
     * mode.
     */
    private List<DeviceInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleSub.setText(getString(R.string.start_ap_model));
        // The "W001" default is replaced by the extra, and every later mode check uses this value.
        connectType = getIntent().getStringExtra("MODEL_TYPE");
        IntentFilter filter = new IntentFilter("close_select_device_page_action");
        // From API 33 the overload with an export flag is used; RECEIVER_EXPORTED lets the
        // receiver get broadcasts sent from outside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closePageReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(closePageReceiver, filter);
        }
        //判断蓝牙是否打开
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only a warning; setup carries on whether or not Bluetooth is on.
        if (!adapter.isEnabled()) {
            ToastUtil.show(getApplicationContext().getString(R.string.Please_open_ble), this);
        }
        // Only Bluetooth mode scans, and the scan starts only when openBle reports success.
        if (connectType.equals("W003")) {
            list = new ArrayList<>();
            // 初始化
            mPresenter.init();
            // 是否打开蓝牙
            if (mPresenter.openBle()) {
                //开启扫描蓝牙
                mPresenter.scan();
            }
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        // 解决快速点击问题
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                Intent intent;
                // Stopping the scan before leaving keeps the presenter from scanning behind the
                // next screen.
                if (connectType.equals("W001") || connectType.equals("W002")) {
                    intent = new Intent(this, NewApConnectActivity.class);
                } else {
                    //停止扫描
                    mPresenter.stopScan();
                    intent = new Intent(this, BleScanActivity.class);
                    // list was created as an ArrayList in initView, which is what lets this cast
                    // work; the next screen reads it under "results".
                    intent.putParcelableArrayListExtra("results", (ArrayList<? extends Parcelable>) list);
                }
                intent.putExtra("MODEL_TYPE", connectType);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closePageReceiver);
        // Cancels any pending restart timer first, so refreshScanStop's one-second timer cannot
        // start a scan after the page is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        //停止扫描
        mPresenter.stopScan();
        mPresenter.release();
    }

    @Override
    protected BleScanPersenterImp createPresenter() {
        return new BleScanPersenterImp(this);
    }


    /**
     * 扫描结果
     *
     * @param results 设备信息集合
     */
    @Override
    public void refreshScanResult(final List<ScanResult> results) {
        // Adds each result whose MAC is not in list yet, checking against list as it grows, so
        // duplicates within one batch are also dropped. Example: list [A] and results [A, B, B]
        // give [A, B]. Name and RSSI of entries already listed are not updated.
        RxUtil.addWork(new RxUtil.RxActionListener<Object>() {
            @Override
            public Object doAction() {
                for (int j = 0; j < results.size(); j++) {
                    boolean isExist = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMac().equals(results.get(j).getDevice().getAddress())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        DeviceInfo device = new DeviceInfo(results.get(j).getDevice().getName(), results.get(j).getDevice().getAddress(), results.get(j).getRssi());
                        list.add(device);
                    }
                }
                return null;
            }

            // The work only changes list, so its result and error callbacks have nothing to do.
            @Override
            public void reponseAction(Object o) {

            }

            @Override
            public void reponseDataNull() {

            }

            @Override
            public void reponseError(Throwable e) {

            }
        });
    }

    @Override
    public void refreshScanStart() {

    }

    @Override
    public void refreshScanStop() {
        // Restarts the scan 1000 ms after each stop, on the main thread, which makes scanning
        // continuous; each stop replaces the stored timer.
        disposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidScheduler.mainThread()).subscribe(aLong -> mPresenter.scan(), throwable ->
                        System.out.println(" throwable.getMessage() = " + throwable.getMessage()));
    }

    /**
     * The latest restart timer, kept so onDestroy can cancel it.
     */
    private Disposable disposable;

    @Override
    public void refreshScanFail() {

    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_operate;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
