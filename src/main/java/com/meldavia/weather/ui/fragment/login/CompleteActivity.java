/*
 * The confirmation screen shown after a password reset. Its button stops the history service if it
 * is running, wipes local data while keeping three preferences, starts LoginActivity and finishes
 * every activity the collector tracks.
 */
package com.meldavia.weather.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.ActivityCollector;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.service.HistroyDataService;
import com.meldavia.weather.ui.activity.LoginActivity;
import com.zalvelio.health.utils_lib.AppUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class CompleteActivity extends BaseActivity {

    @BindView(com.meldavia.weahter.R.id.back_sub)
    ImageView backSub;//返回
    @BindView(com.meldavia.weahter.R.id.title_sub)
    TextView titleSub;//标题
    @BindView(com.meldavia.weahter.R.id.setting)
    ImageView setting;
    @BindView(com.meldavia.weahter.R.id.title_rl)
    RelativeLayout titleRl;

    @BindView(com.meldavia.weahter.R.id.image_hint)
    ImageView imageHint;
    @BindView(com.meldavia.weahter.R.id.content_tv)
    TextView contentTv;
    @BindView(com.meldavia.weahter.R.id.submit_btn)
    Button submitBtn;
    Unbinder unbinder;


    @Override
    protected int getActivityRId() {
        return com.meldavia.weahter.R.layout.fragment_complete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views first, because the title line below uses titleSub.
        ButterKnife.bind(this);
        titleSub.setText(getString(com.meldavia.weahter.R.string.emailstatus));
    }

    @OnClick(com.meldavia.weahter.R.id.submit_btn)
    public void onClick() {
        // Stops the history service only if it is currently running, looked up by the name the
        // application reports.
        if (AppUtils.isServiceExisted(this, BaseApplication.getApplication().getServiceName())) {
            HistroyDataService.stopService(this);
        }
        // Clears the data before the login screen starts, so the new screen reads emptied storage.
        clearCache();
        startActivity(new Intent(this, LoginActivity.class));
        ActivityCollector.finishAll();
    }

    /**
     * Clears the database and all shared preferences but keeps the account email, device name and
     * factory_url. These are read before the clear and written back after it; reversing that order
     * would lose them. A missing factory_url is written back as -1.
     */
    private void clearCache() {
        DaoHadle.cleanData();
        String accountEmail = SharedPreUtils.getString(getApplicationContext(), "ACCOUNT_EMAIL", "");
        int factory_url = SharedPreUtils.getInt(getApplicationContext(), "factory_url", -1);
        String deviceName = SharedPreUtils.getString(getApplicationContext(), "device_name", "");
        SharedPreUtils.clearSharedPre(getApplicationContext());
        SharedPreUtils.putString(getApplicationContext(), "device_name", deviceName);
        SharedPreUtils.putString(getApplicationContext(), "ACCOUNT_EMAIL", accountEmail);
        SharedPreUtils.putInt(getApplicationContext(), "factory_url", factory_url);
    }
}
