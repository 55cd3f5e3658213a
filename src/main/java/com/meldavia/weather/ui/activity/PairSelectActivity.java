/*
 * Pairing screen that gets a device model ID either by scanning a QR code with the camera or from
 * an ID typed into a popup. Camera permission is requested first, and the scanner is only set up
 * after it is granted. Both input paths end in checkModelId, which accepts only W001 and W002: it
 * opens the AP connection screen with that ID as "MODEL_TYPE" and closes this page. Any other ID
 * shows an error toast and leaves the user on this screen. A button switches the flashlight on and
 * off.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.widget.EnterPopWindow;
import com.zalvelio.health.utils_lib.LogUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PairSelectActivity extends BaseActivity implements OnScannerCompletionListener, EnterPopWindow.OnCheckClickListener {

    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.scanner_view)
    ScannerView scannerView;
    @BindView(R.id.enter_id_btn)
    ImageView enterIdBtn;
    @BindView(R.id.enter_id_tv)
    TextView enterIdTv;
    @BindView(R.id.flashlight_btn)
    ImageView flashlightBtn;
    private ScannerOptions scannerOptions;
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    /**
     * Manual-entry popup; it is null until the enter button is first tapped, and it is kept so
     * that a successful check can dismiss it.
     */
    private EnterPopWindow enterPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView runs only when the permission is granted; if it is denied, the scanner is never
        // configured and only a toast is shown.
        RxPermissions rxPermissions = new RxPermissions(PairSelectActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        initView();
                    } else {
                        ToastUtil.show(getString(R.string.Please_check_your_permissions), this);
                    }
                }, throwable -> System.out.println(" throwable.getMessage() = " + throwable.getMessage()));
    }

    private void initView() {
        titleSub.setText(getString(R.string.pair));
        // The scanner decodes only QR codes; the frame, colours, zoom and beep affect only how
        // scanning looks and sounds.
        scannerOptions = new ScannerOptions.Builder()
                .setFrameSize(256, 256)//扫描框大小
                .setFrameTopMargin(100)//扫描框向上移动距离
                .setFrameOutsideColor(ContextCompat.getColor(this, R.color.transparent_black))//扫码区域外的颜色
                .setFrameCornerColor(ContextCompat.getColor(this, R.color.scan_corner))//矩形四个角的颜色
                .setLaserLineColor(ContextCompat.getColor(this, R.color.scan_corner))//激光线颜色
                .setFrameCornerWidth(3)//扫描框角宽度
                .setCameraZoomRatio(1.8)//相机缩放比例
                .setFrameCornerInside(false)//角是否在扫描框内
                .setMediaResId(R.raw.beep)//成功提示音
                .setScanMode(BarcodeFormat.QR_CODE)//扫描黑白码
                .build();
        //设置扫描配置信息
        scannerView.setScannerOptions(scannerOptions);
        //扫码结果监听
        scannerView.setOnScannerCompletionListener(this);

    }


    /**
     * 扫码完成后回调
     *
     * @param result       原始扫码结果
     * @param parsedResult 解析后的内容
     * @param barcode      扫码图片
     */

    @Override
    public void onScannerCompletion(Result result, ParsedResult parsedResult, Bitmap barcode) {
        LogUtils.d("扫描结果", result.toString());
        // Any exception while pulling the model ID out of the scanned text gets the same id_error
        // toast as an unknown ID.
        try {
            String modelId = HomeUtil.getScanModelId(result.toString());
            checkModelId(modelId);
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.id_error), this);
        }
    }

    @Override
    protected void onResume() {
        //如果重新开始，需要调用
        scannerView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //暂停后，需要调用
        scannerView.onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_pair_select;
    }

    /**
     * Callback from EnterPopWindow with the typed ID; it goes through the same check as a scanned
     * ID.
     */
    @Override
    public void onAgree(String modelId) {
        //校验手动输入的型号ID
        checkModelId(modelId);
    }

    @OnClick({R.id.back_sub, R.id.enter_id_btn, R.id.flashlight_btn})
    public void onViewClicked(View view) {
        // 解决快速点击问题
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_sub:
                onBackPressed();
                break;
            case R.id.enter_id_btn:
                // A new popup is built on each tap, and the field keeps only the latest one for
                // checkModelId to dismiss.
                enterPopWindow = new EnterPopWindow(this, this);
                enterPopWindow.showPopupWindow(view);
                break;
            case R.id.flashlight_btn:
                // The scanner's own light state decides the action, so each tap switches the light
                // to the opposite state and sets the matching icon.
                if (scannerView.getToggleLightStatus()) {
                    closeLight();
                } else {
                    openLight();
                }
                break;
        }
    }

    private void closeLight() {
        flashlightBtn.setImageResource(R.mipmap.light);
        scannerView.toggleLight(false);
    }

    private void openLight() {
        scannerView.toggleLight(true);
        flashlightBtn.setImageResource(R.mipmap.light_);
    }

    private void checkModelId(String modelId) {
        Intent intent = new Intent(PairSelectActivity.this, APConnectActivity.class);
        // Example: "W002" opens APConnectActivity with MODEL_TYPE "W002" and closes this page;
        // "W003" only shows a toast. This screen never leads to the Bluetooth flow.
        switch (modelId) {
            case "W001":
            case "W002":
                if (enterPopWindow != null) {
                    enterPopWindow.dismiss();
                }
                intent.putExtra("MODEL_TYPE", modelId);
                startActivity(intent);
                // Finishing here means going back from the AP screen skips this scanner.
                finish();
                break;
            default:
                ToastUtil.show(getString(R.string.id_error), this);

        }
    }
}
