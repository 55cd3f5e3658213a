/*
 * Shows climate history for a chosen device channel and measurement type in day, week and month
 * tabs. Each tab is a fragment that is created on first use and reused after that. onCreate starts
 * the history service if it is not running, recovers fragments after a restore, binds the views
 * and calls initView. initView sets defaults, shows the day tab, builds the device and type
 * pop-ups and registers a receiver for download progress. The pop-ups report choices to onCheck
 * and onTypeCheck, which update the shared channel and type fields and push them into the current
 * tab's fragment through setChange.
 */
package com.meldavia.weather.ui.activity;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.receiver.DataDownloadReceiver;
import com.meldavia.weather.service.HistroyDataService;
import com.meldavia.weather.ui.fragment.climate.ClimateDayHistoryFragment;
import com.meldavia.weather.ui.fragment.climate.ClimateMonthHistoryFragment;
import com.meldavia.weather.ui.fragment.climate.ClimateWeekHistoryFragment;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.widget.DeviceSelectPopWindow;
import com.meldavia.weather.widget.TypeSelectPopWindow;
import com.zalvelio.health.utils_lib.AppUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 气候页面
 */

public class ClimateActivity extends BaseActivity  implements BaseFragment.FragmentManageListener,
        DeviceSelectPopWindow.OnCheckClickListener, TypeSelectPopWindow.OnTypeCheckClickListener{

    //主机
    public static final int MAIN = 0;
    //室内、室外温度
    public static final int TEMP = 1;
    //室内、室外湿度
    public static final int HUMIDITY = 2;
    //风量
    public static final int AIRVOLUME = 3;
    //雨量
    public static final int RIANFALL = 4;
    //紫外线
    public static final int ULTRAVIOLETRAYS = 6;
    //气压
    public static final int PRESENTER = 7;
    //噪音
    public static final int NOISE = 5;
    //室外
    public static final int OUTDOOR = 99;
    //信道1
    public static final int CH1 = 1;
    //信道2
    public static final int CH2 = 2;
    //信道3
    public static final int CH3 = 3;
    //日
    public static final int TAG_DAY=0;
    //星期
    public static final int TAG_WEEK=1;
    //月
    public static final int TAG_MONTH=2;
    /**
     * ButterKnife fills these view fields in bind; they stay null until onCreate reaches
     * ButterKnife.bind.
     */
    @BindView(R.id.climate_left_rl)
    RelativeLayout climateLeftRl;
    @BindView(R.id.climate_device_title)
    TextView climateDeviceTitle;
    @BindView(R.id.climate_right_rl)
    RelativeLayout climateRightRl;
    @BindView(R.id.climate_type_title)
    TextView climateTypeTitle;

    @BindView(R.id.climate_day_rl)
    RelativeLayout climateDayRl;
    @BindView(R.id.climate_week_rl)
    RelativeLayout climateWeekRl;
    @BindView(R.id.climate_month_rl)
    RelativeLayout climateMonthRl;
    @BindView(R.id.climate_day_tv)
    TextView climateDayTv;
    @BindView(R.id.climate_week_tv)
    TextView climateWeekTv;
    @BindView(R.id.climate_month_tv)
    TextView climateMonthTv;
    @BindView(R.id.climate_day_view)
    View climateDayView;
    @BindView(R.id.climate_week_view)
    View climateWeekView;
    @BindView(R.id.climate_month_view)
    View climateMonthView;

    @BindView(R.id.back_image)
    ImageView backImage;

    /**
     * Shows download progress; it is visible while the service runs without load_all set, or while
     * progress broadcasts arrive.
     */
    @BindView(R.id.tv_show_progress)
    TextView showProgressTv;

    /**
     * Shown or hidden by the factory_url preference in initView.
     */
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    /**
     * Localized type names in the order onCheck relies on: a name at index i selects type i + 1,
     * so temperature at index 0 gives 1.
     */
    private String[] types;
    /**
     * Measurement type code passed with channel to every fragment; it starts at TEMP.
     */
    private int type;
    /**
     * Channel of the selected device, taken from DeviceName.getChanel; it starts at MAIN.
     */
    private int channel;
    DeviceSelectPopWindow deviceSelectPopWindow;//选择窗口
    /**
     * Every tab fragment created or restored so far; hideOthersFragment shows the one it is given
     * and hides the rest.
     */
    private List<BaseFragment> fragments;
    FragmentManager fragmentManager;
    List<String> typeList;
    TypeSelectPopWindow typeSelectPopWindow;
    private ClimateDayHistoryFragment climateDayFragment;
    private ClimateWeekHistoryFragment climateWeekFragment;
    private ClimateMonthHistoryFragment climateMonthFragment;
    //监听历史数据下载状态
    private DataDownloadReceiver dataDownloadReceiver;
    /**
     * Current tab, 0 to 2, the same values as TAG_DAY, TAG_WEEK and TAG_MONTH. onCheck,
     * onTypeCheck and the download receiver use it to pick which fragment to refresh.
     */
    private int position;
    /**
     * Key of the selected type as a string, such as "1". It is passed to the type pop-up as the
     * selection being replaced.
     */
    private String befStr;

    //删除的下标
    private int deleteIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 启动service
        if (!AppUtils.isServiceExisted(this, BaseApplication.getApplication().getServiceName())) {
            // The same service check runs again in initView, where a running service makes the
            // progress text depend on the load_all flag.
            HistroyDataService.startService(this);
        }
        super.onCreate(savedInstanceState);
        //恢复之前保存的Fragment
        fragmentManager = getSupportFragmentManager();
        // The fragments are restored in super.onCreate, so they are looked up after it. These tags
        // must stay the same as those passed to putFragment and hideOthersFragment. A fragment
        // found here is reused by setPosition rather than added again.
        if (savedInstanceState !=null) {
            System.out.println(fragmentManager.getFragments());
            climateDayFragment = (ClimateDayHistoryFragment) fragmentManager.findFragmentByTag("dayFragment");
            climateWeekFragment = (ClimateWeekHistoryFragment) fragmentManager.findFragmentByTag("weekFragment");
            climateMonthFragment = (ClimateMonthHistoryFragment) fragmentManager.findFragmentByTag("monthFragment");
        }
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding must come before initView, because initView reads the bound views.
        ButterKnife.bind(this);
        initView();
    }



    /**
     * 保存已创建的Fragment
     * @param outState outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putFragment needs the fragment to be attached to the manager, so tabs never opened are
        // skipped. The keys match the tags that onCreate looks up.
        if (climateDayFragment!=null){
            getSupportFragmentManager().putFragment(outState,"dayFragment",climateDayFragment);
        }
        if (climateWeekFragment!=null){
            getSupportFragmentManager().putFragment(outState,"weekFragment",climateWeekFragment);
        }
        if (climateMonthFragment!=null){
            getSupportFragmentManager().putFragment(outState,"monthFragment",climateMonthFragment);
        }
        super.onSaveInstanceState(outState);
    }

    private void initView(){

        // A stored 0 hides the factory block; any other value shows it, including the default -1
        // when nothing is stored.
        int isShowFactory = SharedPreUtils.getInt(this, "factory_url", -1);
        if (isShowFactory == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

        types = new String[]{getString(R.string.temperature),getString(R.string.humidity),
                getString(R.string.airvolume),getString(R.string.rainvolume),
                getString(R.string.rays),getString(R.string.noise),getString(R.string.pressure)};
        type = TEMP;
        channel = MAIN;
        // After a restore the recovered fragments go into the list first, so hideOthersFragment
        // can hide them when the day tab is shown.
        fragments=new ArrayList<>();
        if (climateDayFragment != null) {
            fragments.add(climateDayFragment);
        }
        if (climateWeekFragment != null) {
            fragments.add(climateWeekFragment);
        }
        if (climateMonthFragment != null) {
            fragments.add(climateMonthFragment);
        }
        // Shows the day tab; a restored day fragment gets setChange and is not added a second
        // time.
        setPosition(0);
        List<DeviceName> climateDeviceName = DaoHadle.getClimateDeviceName(this);
        deviceSelectPopWindow=new DeviceSelectPopWindow(this,this,climateDeviceName);
        // With no climate devices the title falls back to the master string.
        if(climateDeviceName.size()>0){
            climateDeviceTitle.setText(climateDeviceName.get(0).getName());
        }else{
            climateDeviceTitle.setText(getString(R.string.Master));
        }

        typeList = DaoHadle.getClimateType(this);
        typeSelectPopWindow=new TypeSelectPopWindow(this,this,typeList);
        // "1" equals CH1 + "" in onTypeCheck, so the first selection in the pop-up is the
        // temperature entry, in line with type = TEMP.
        befStr = "1";
        typeSelectPopWindow.selectDevice(channel,befStr);
        typeSelectPopWindow.notifyData();
        climateTypeTitle.setText(getString(R.string.temperature));

        //注册广播
        dataDownloadReceiver = new DataDownloadReceiver() {

            @Override
            public void onDownloadData(String data) {
                // Called for each progress broadcast; the received text is appended after the
                // downloading label.
                showProgressTv.setVisibility(View.VISIBLE);
                showProgressTv.setText(getString(R.string.downloading)+ " " + data);
                System.out.println("dev climate 历史数据正在下载："+data);
            }

            @Override
            public void onDownloadDataSuccess() {
                System.out.println("dev climate 历史数据正在下载完成");
                showProgressTv.setVisibility(View.GONE);
                //更新下载的数据
                setPosition(position);
                //注销广播
                unregisterReceiver(dataDownloadReceiver);
                // Nulling the field lets onDestroy skip a second unregister, which would throw
                // IllegalArgumentException.
                dataDownloadReceiver = null;
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("data_downloading_action"); // 正在下载
        intentFilter.addAction("data_download_success_action"); //下载完成


        // From API 33 the overload with an export flag is used. RECEIVER_EXPORTED lets broadcasts
        // from other apps reach the receiver as well as this app's own.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dataDownloadReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(dataDownloadReceiver, intentFilter);
        }
        //判断服务是否存在
        if (AppUtils.isServiceExisted(this, BaseApplication.getApplication().getServiceName())) {
            //当前下载过程是否下载完成
            boolean isDownloadAllData = SharedPreUtils.getBoolean(getApplicationContext(), "load_all", false);
            // load_all false means an earlier download has not finished. The placeholder "-- %"
            // stays until the first progress broadcast replaces it.
            if (!isDownloadAllData) {
                //之前还没有下载完成，若打开首页面则显示下载进度依然显示
                Toast.makeText(getApplicationContext(), getString(R.string.load_all_data), Toast.LENGTH_LONG).show();
                showProgressTv.setVisibility(View.VISIBLE);
                showProgressTv.setText(getString(R.string.downloading) + " -- %");
            } else {
                showProgressTv.setVisibility(View.GONE);
            }
        }else {
            showProgressTv.setVisibility(View.GONE);
        }
    }


    /**
     * Records the tab and shows its fragment. The first visit creates the fragment with the
     * current channel and type and adds it under its tag; later visits call setChange and only
     * switch visibility. Any value other than 0 to 2 updates position but shows nothing. For
     * example, the first tap on week creates the week fragment and adds it as "weekFragment"; a
     * later device change on that tab reaches it through onCheck.
     */
    private void setPosition(int position){
        this.position=position;
        switch (position){
            case 0:
                if (climateDayFragment == null) {
                    climateDayFragment = ClimateDayHistoryFragment.newInstance(channel, type);
                    // Added to the list before the transaction is built, so the loop in
                    // hideOthersFragment shows it and hides the others.
                    fragments.add(climateDayFragment);
                    hideOthersFragment(climateDayFragment, R.id.climate_contentLayout, "dayFragment",true);
                }else {
                    climateDayFragment.setChange(channel,type);
                    hideOthersFragment(climateDayFragment, R.id.climate_contentLayout, "dayFragment",false);
                }
                break;
            case 1:
                if (climateWeekFragment == null) {
                    climateWeekFragment = ClimateWeekHistoryFragment.newInstance(channel, type);
                    fragments.add(climateWeekFragment);
                    hideOthersFragment(climateWeekFragment, R.id.climate_contentLayout, "weekFragment",true);
                }else {
                    climateWeekFragment.setChange(channel,type);
                    hideOthersFragment(climateWeekFragment, R.id.climate_contentLayout, "weekFragment",false);
                }
                break;
            case 2:
                if (climateMonthFragment==null){
                    climateMonthFragment =ClimateMonthHistoryFragment.newInstance(channel,type);
                    fragments.add(climateMonthFragment);
                    hideOthersFragment(climateMonthFragment, R.id.climate_contentLayout, "monthFragment",true);
                }else {
                    climateMonthFragment.setChange(channel,type);
                    hideOthersFragment(climateMonthFragment, R.id.climate_contentLayout, "monthFragment",false);
                }
                break;

        }
    }

    /**
     * 隐藏其他的fragmetnt并加载
     * @param showFragmenotr
     */
    private void hideOthersFragment(BaseFragment showFragmenotr,int viewId,String tag,Boolean add) {
        // When add is true the fragment is added and shown in the same transaction. The fragment
        // to show is matched against the list by identity, not equals.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (add){
            fragmentTransaction.add(viewId,showFragmenotr,tag);
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (showFragmenotr == fragments.get(i)) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        // Allows the commit after onSaveInstanceState, because the download receiver can call
        // setPosition at any time. A plain commit at that point would throw, and with this call
        // the change may be lost if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns its size in pixels, or
     * 0 when that resource is not found.
     */
    private int getBarHeight(){
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            return statusBarHeight;
        } else {
            return statusBarHeight;
        }
    }

    @Override
    public void showFragment(String tag) {
    }

    @Override
    public void budleParam(Map<String, String> map) {
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_climate;
    }

    @Override
    public void onCheck(Object object) {
        // Device choices arrive as DeviceName and type names arrive as String. An object of any
        // other class changes no field, but the pop-up and fragment are still refreshed below.
        if(object.getClass() == DeviceName.class){
            climateDeviceTitle.setText(((DeviceName)object).getName());
            channel = ((DeviceName)object).getChanel();
            // Choosing a device resets the selection to temperature: type 1, befStr "1" and the
            // temperature title.
            type = 1;
            System.out.println("dev climate (1：温度，2：湿度 ，3：风量，4：雨量，5：紫外线，6：气压) type:" + type+",channel:" + channel);
            befStr = "1";
            climateTypeTitle.setText(getString(R.string.temperature));
        }else if (object.getClass()==String.class){
            climateTypeTitle.setText(object.toString());
            // Compares the name with every entry. A name missing from types leaves type unchanged
            // but still sets the title.
            for (int i = 0; i < types.length; i++) {
                if (object.toString().equals(types[i])){
                    type = i + 1;
                    System.out.println("dev climate (1：温度，2：湿度 ，3：风量，4：雨量，5：紫外线，6：气压) type:" + type);
                }
            }
        }
        System.out.println("befStr = " + befStr);
        typeSelectPopWindow.selectDevice(channel,befStr);
        typeSelectPopWindow.notifyData();
        // The fragment for position is not null here, because setPosition created it when the tab
        // was chosen and initView chose tab 0.
        switch (position){
            case 0:
                climateDayFragment.setChange(channel,type);
                break;
            case 1:
                climateWeekFragment.setChange(channel,type);
                break;
            case 2:
                climateMonthFragment.setChange(channel,type);
                break;
        }
    }

    @Override
    public void onTypeCheck(int index, Object object) {
        System.out.println("index = "+index+"object = " + object.toString());
        // The chosen key is compared as a string with each constant's decimal text. A match sets
        // the title, passes the old and new keys to the pop-up, then updates type and befStr. A
        // key with no match changes nothing, but the current fragment still receives setChange
        // below.
        if ((CH1 + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.temperature));
            typeSelectPopWindow.setNotifyDataChange(befStr,CH1+"");
            type = TEMP;
            befStr = CH1+"";
        }else if ((CH2 + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.humidity));
            typeSelectPopWindow.setNotifyDataChange(befStr,CH2+"");
            type = HUMIDITY;
            befStr = CH2+"";
        }else if ((CH3 + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.airvolume));
            typeSelectPopWindow.setNotifyDataChange(befStr,CH3+"");
            type = AIRVOLUME;
            befStr = CH3+"";
        }else if ((RIANFALL + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.rainvolume));
            typeSelectPopWindow.setNotifyDataChange(befStr,RIANFALL+"");
            type = RIANFALL;
            befStr = RIANFALL+"";
        }else if ((NOISE + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.rays));
            typeSelectPopWindow.setNotifyDataChange(befStr,NOISE+"");
            type = ULTRAVIOLETRAYS;
            befStr = NOISE+"";
        }else if ((ULTRAVIOLETRAYS + "").equals(object.toString())){
            climateTypeTitle.setText(getString(R.string.pressure));
            typeSelectPopWindow.setNotifyDataChange(befStr,ULTRAVIOLETRAYS+"");
            type = PRESENTER;
            befStr = ULTRAVIOLETRAYS+"";
        }
        switch (position){
            case 0:
                climateDayFragment.setChange(channel,type);
                break;
            case 1:
                climateWeekFragment.setChange(channel,type);
                break;
            case 2:
                climateMonthFragment.setChange(channel,type);
                break;
        }
    }

    @OnClick({R.id.climate_left_rl, R.id.climate_right_rl, R.id.climate_day_rl, R.id.climate_week_rl, R.id.climate_month_rl})
    public void onViewClicked(View view) {
        // Returns without action when CheckClickUtils.isFastClick reports true.
        if (CheckClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.climate_left_rl:
                // Passes the anchor's left edge and, as the vertical position, its bottom plus the
                // status bar height plus 20.
                deviceSelectPopWindow.showPopupWindow(view,view.getLeft(),view.getBottom()+getBarHeight()+20);
                break;
            case R.id.climate_right_rl:
                typeSelectPopWindow.showPopupWindow(view,view.getLeft(),view.getBottom()+getBarHeight()+20);
                break;
            case R.id.climate_day_rl:
                // The chosen tab gets white text and a white indicator, and the other two get
                // font_6b text and a grey indicator.
                setPosition(TAG_DAY);
                climateDayTv.setTextColor(getResources().getColor(R.color.white));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.white));
                climateWeekTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateMonthTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;
            case R.id.climate_week_rl:
                setPosition(TAG_WEEK);
                climateDayTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateWeekTv.setTextColor(getResources().getColor(R.color.white));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.white));
                climateMonthTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;

            case R.id.climate_month_rl:
                setPosition(TAG_MONTH);
                climateDayTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateWeekTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateMonthTv.setTextColor(getResources().getColor(R.color.white));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null here if the download already finished and the receiver unregistered
        // itself.
        if (dataDownloadReceiver != null) {
            unregisterReceiver(dataDownloadReceiver);
        }
    }

}
