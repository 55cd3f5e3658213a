/*
 * Lists three device models and, for the one tapped, starts OperateActivity with a MODEL_TYPE
 * extra of W001, W002 or W003. The back button closes the screen, and the setting button opens
 * Constant.HELP_VIDEO_URL through an ACTION_VIEW intent. ButterKnife injects the views in onCreate
 * before initView reads them. initView also registers a receiver for the
 * close_select_device_page_action broadcast, which finishes this screen, and onDestroy unregisters
 * it.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.receiver.ClosePageReceiver;
import com.meldavia.weather.utils.CheckClickUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class SelectW1W2Activity extends BaseActivity {

    @BindView(R.id.rl_select_module_w1)
    RelativeLayout rlSelectModuleW1;
    @BindView(R.id.rl_select_module_w2)
    RelativeLayout rlSelectModuleW2;
    @BindView(R.id.rl_select_module_w3)
    RelativeLayout rlSelectModuleW3;
    @BindView(R.id.back_sub)
    ImageView ivBack;
    @BindView(R.id.tv_title_sub)
    TextView tvTitle;
    @BindView(R.id.setting)
    ImageView ivSetting;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * Kept in a field so that the same instance registered in initView can be passed to
     * unregisterReceiver in onDestroy.
     */
    private ClosePageReceiver closePageReceiver = new ClosePageReceiver() {
        @Override
        public void onClosePage() {
            finish();
        }
    };

    @Override
    protected int getActivityRId() {
        return R.layout.activity_select_w1_w2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads the bound fields; until binding they are null.
        ButterKnife.bind(SelectW1W2Activity.this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.choose_device);
        // The default -1 applies when the key was never stored. So the factory module container is
        // hidden only when the stored value is exactly 0; any other value, or no value, shows it.
        if (SharedPreUtils.getInt(SelectW1W2Activity.this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setImageResource(R.mipmap.yonghuzhidao);
        IntentFilter filter = new IntentFilter("close_select_device_page_action");
        // From Android 13 this flag states whether other apps may deliver to the receiver.
        // RECEIVER_EXPORTED allows it, matching the older two-argument call, which takes no such
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closePageReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closePageReceiver, filter);
        }
    }


    @OnClick({R.id.rl_select_module_w1, R.id.rl_select_module_w2, R.id.rl_select_module_w3, R.id.back_sub, R.id.setting})
    public void onViewClicked(View view) {
        // Taps that CheckClickUtils.isFastClick reports as repeated are dropped before any intent
        // is built, on top of ButterKnife's own debouncing.
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        // The three module cases differ only in the MODEL_TYPE value they pass on.
        switch (view.getId()) {
            case R.id.rl_select_module_w1:
                System.out.println("选择了W001");
                Intent intent1 = new Intent(SelectW1W2Activity.this, OperateActivity.class);
                intent1.putExtra("MODEL_TYPE", "W001");
                startActivity(intent1);
                break;
            case R.id.rl_select_module_w2:
                System.out.println("选择了W002");
                Intent intent2 = new Intent(SelectW1W2Activity.this, OperateActivity.class);
                intent2.putExtra("MODEL_TYPE", "W002");
                startActivity(intent2);
                break;
            case R.id.rl_select_module_w3:
                System.out.println("选择了W003");
                Intent intent3 = new Intent(SelectW1W2Activity.this, OperateActivity.class);
                intent3.putExtra("MODEL_TYPE", "W003");
                startActivity(intent3);
                break;
            case R.id.back_sub:
                finish();
                break;
            case R.id.setting:

                // An implicit intent: the system chooses an app that can view the URL, such as a
                // browser.
                Intent intent = new Intent();
                intent.setAction (Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constant.HELP_VIDEO_URL));
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver so that a later broadcast cannot call finish on this destroyed
        // activity.
        if (closePageReceiver != null) {
            unregisterReceiver(closePageReceiver);
        }
    }
}
