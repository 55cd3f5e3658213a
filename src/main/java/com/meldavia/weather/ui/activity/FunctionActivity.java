/*
 * Settings screen that toggles a factory mode once the user enters a code in FactoryModuleDialog.
 * onCreate shows or hides the factory module row from the stored factory_url value. A tap on the
 * mode switch opens the dialog, which calls back clickConfirm or clickCancel. A correct code flips
 * factory_url, wipes local data and preferences except email and device name, and restarts from
 * SplashActivity.
 */
package com.meldavia.weather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.service.HistroyDataService;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.MyInternalStorage;
import com.meldavia.weather.widget.FactoryModuleDialog;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class FunctionActivity extends BaseActivity implements FactoryModuleDialog.ClickConfirmListener {

    @BindView(R.id.tvModeSwitching)
    TextView modeSwitchingTv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    @Override
    protected int getActivityRId() {
        return R.layout.activity_function;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only a stored 0 hides the row; 1 and the default -1 (never set) both show it.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tvModeSwitching)
    public void onViewClicked(View view) {
        // Taps that CheckClickUtils reports as too fast are dropped, so repeated taps do not stack
        // dialogs.
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvModeSwitching:
                new FactoryModuleDialog(this, this).show();
                break;
        }
    }

    @Override
    public void clickConfirm(String commond) {
        // Case-insensitive: "EMAX" or "Emax" also pass; any other text only shows the error toast.
        if (commond.toLowerCase().equals("emax")) {
            //  取反
            int factoryMode;
            // Flips between 0 and 1; an unset value (-1) is not 0, so it becomes 0.
            if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
                factoryMode = 1;
                SharedPreUtils.putInt(this, "factory_url", 1);
            } else {
                factoryMode = 0;
                SharedPreUtils.putInt(this, "factory_url", 0);
            }
            finish();
            HistroyDataService.stopService(this);
            //  修改后，清空本地数据
            DaoHadle.cleanData();
            new MyInternalStorage(this).delete("YahooData.txt");//删除雅虎的数据
            //  保留邮箱、设备名和模式后重新启动
            String email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
            String device = SharedPreUtils.getString(this, "device_name", "");
            SharedPreUtils.clearSharedPre(this);
            SharedPreUtils.putString(this, "device_name", device);
            SharedPreUtils.putString(this, "ACCOUNT_EMAIL", email);
            SharedPreUtils.putInt(this, "factory_url", factoryMode);
            RetrofitUtil.clearRetrofitUtil();
            System.out.println("lyq SplashActivity - FunctionActivity");
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            Toast.makeText(this, getString(R.string.pwd_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickCancel() {

    }
}
