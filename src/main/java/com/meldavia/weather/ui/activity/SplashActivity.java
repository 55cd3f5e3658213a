/*
 * Chooses the server from the stored "factory_url" flag, loads the stored user through
 * RxUtil.addWork, and polls every 1500 ms on AndroidScheduler.mainThread() until that load reports
 * back. It then opens MainActivity if a token was found, or LoginActivity if not. isGetUser and
 * token are written by the load callbacks and read by the poll, and the poll is disposed once it
 * navigates or in onDestroy. onCreate trims the "alarm_info" preference, a JSON array of
 * AlarmEventType, down to the entries marked offline. onResume adds an alarm passed in the intent
 * extras under "weather_content" unless an identical one is already stored.
 */
package com.meldavia.weather.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.RxUtil;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 引导页
 */
public class SplashActivity extends BaseActivity {
    /**
     * Poll subscription created in initPage. clearDisposable disposes it and sets it to null when
     * navigation starts or the activity is destroyed.
     */
    private Disposable disposable;
    /**
     * Set only by the success callback. If it stays null, the poll routes to LoginActivity.
     */
    private String token;

    /**
     * Visible only when factory_url holds a non-zero value.
     */
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    // 是否加载完用户信息
    private boolean isGetUser = false;

    @Override
    protected int getActivityRId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("lyq activity SplashActivity - SplashActivity");
        // Binding has to come before initPage, because initPage sets the visibility of
        // factoryModuleLl.
        ButterKnife.bind(this);
        initPage();
        String str = SharedPreUtils.getString(SplashActivity.this, "alarm_info");
        if (!TextUtils.isEmpty(str)) {
            List<AlarmEventType> requestList = new Gson().fromJson(str, new TypeToken<ArrayList<AlarmEventType>>() {}.getType());
            // After a remove, i is stepped back so the element that shifts into slot i is checked
            // too. Example: [online, online, offline] removes index 0, rechecks index 0 (now the
            // second online entry) and removes it, leaving [offline].
            for (int i = 0; i < requestList.size(); i++) {
                AlarmEventType requestTemp = requestList.get(i);
                if (!requestTemp.isOffLine()) {
                    requestList.remove(requestTemp);
                    i--;
                    System.out.println("lyq alarm SplashActivity 清空非离线推送数据");
                }
            }
            // When nothing is left, an empty string is written rather than "[]", so the next read
            // fails the isEmpty check and skips parsing.
            if(requestList!=null && requestList.size()>0){
                String result = new Gson().toJson(requestList);
                System.out.println("lyq alarm SplashActivity putString result:" + result);
                SharedPreUtils.putString(SplashActivity.this, "alarm_info",result);
            }else{
                System.out.println("lyq alarm SplashActivity putString 空字符串");
                SharedPreUtils.putString(SplashActivity.this, "alarm_info", "");
            }

        }
    }

    private void initPage() {
        // -1 means the key was never written. The first launch stores 0 and uses server index 0.
        int url = SharedPreUtils.getInt(this, "factory_url", -1);
        if (url == -1) {
            SharedPreUtils.putInt(this, "factory_url", 0);
            url = 0;
        }
        // Any stored value other than 0 selects server index 1 and shows the factory module.
        if (url == 0) {
            RetrofitUtil.setUrl(0);
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            RetrofitUtil.setUrl(1);
            factoryModuleLl.setVisibility(View.VISIBLE);
        }


        // All three outcomes (a user, no user, an error) set isGetUser, so the poll below always
        // ends. Only the success path sets token.
        RxUtil.addWork(new RxUtil.RxActionListener<User>() {
            @Override
            public User doAction() {
                User userData = DaoHadle.getUser();
                return userData;
            }

            @Override
            public void reponseAction(User userData) {
                System.out.println("用户数据获取成功   reponseAction");
                isGetUser = true;
                token = DaoHadle.getUser().getToken();
            }

            @Override
            public void reponseDataNull() {
                System.out.println("用户数据获取成功  reponseDataNull");
                isGetUser = true;
            }

            @Override
            public void reponseError(Throwable error) {
                System.out.println("用户数据获取成功 reponseError " + error.getMessage());
                isGetUser = true;
            }
        });

        // The first tick comes 1500 ms after subscribing, so the splash screen stays up at least
        // that long even if the user loads sooner. Later ticks repeat every 1500 ms until the load
        // finishes.
        disposable = Observable.interval(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(aLong -> {
                    System.out.println("等待获取用户数据 ：" + isGetUser);
                    if (isGetUser) {
                        // Disposing before startActivity stops any later tick from starting a
                        // second activity.
                        clearDisposable();
                        if (token != null) {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(this, LoginActivity.class));
                            finish();
                        }
                    }
                }, throwable -> System.out.print("throwable.getMessage() = " + throwable.getMessage()));
    }

    private void saveValue(boolean value) {
        // Writes the "privacy" flag to the private "my_prefs" file. apply() saves it
        // asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("privacy", value);
        editor.apply();
    }

    private boolean getPrivacyValue() {
        SharedPreferences sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        boolean value = sharedPreferences.getBoolean("privacy", false);
        return value;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because onNewIntent calls setIntent, this is the most recent intent and not just the one
        // that first launched the activity.
        Intent intent = getIntent();
        Log.i("lyq Umeng","lyq splash intent:"+intent.toString());
        Bundle bun = intent.getExtras();
        if(bun != null){
            //有消息内容传过来时做对应的逻辑处理
            try {
                Log.i("lyq Umeng","lyq splash bun != null");
                for(String key : bun.keySet() ){
                     // Every extra is read as a string. Only the "weather_content" key is parsed
                     // as an AlarmEventType JSON object.
                     String value = bun.getString(key);
                    Log.i("lyq Umeng","key = " + key + "   value = " + value);
                     if("weather_content".equals(key)){
                         Gson gson = new Gson();
                         AlarmEventType weather_content = gson.fromJson(value, AlarmEventType.class);
                         String str = SharedPreUtils.getString(SplashActivity.this, "alarm_info");
                         List<AlarmEventType> requestList;
                         if (!TextUtils.isEmpty(str)) {
                             requestList = new Gson().fromJson(str, new TypeToken<ArrayList<AlarmEventType>>() {}.getType());
                             // Covers stored text that Gson parses to null, so the add below
                             // always has a list to work on.
                             if (requestList == null) {
                                 requestList = new ArrayList<>();
                             }
                         } else {
                             requestList = new ArrayList<>();
                         }
                         // Duplicates are found by comparing Gson serialisations, so an alarm
                         // counts as stored only when its whole JSON form matches an existing
                         // entry.
                         String contentJson = gson.toJson(weather_content);
                         boolean stored = false;
                         for (AlarmEventType item : requestList) {
                             stored |= gson.toJson(item).equals(contentJson);
                         }
                         // The preference is rewritten only when a new alarm is appended.
                         if (!stored) {
                             requestList.add(weather_content);
                             SharedPreUtils.putString(SplashActivity.this, "alarm_info", new Gson().toJson(requestList));
                         }
                     }
                }
            } catch (Exception e) {
                // A parse or preference error is logged and swallowed, so onResume still returns
                // normally.
                Log.i("lyq Umeng","e.printStackTrace:"+e.toString());
                e.printStackTrace();
            }
        }else{
            Log.i("lyq Umeng","bun == null");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the held intent so the onResume that follows reads the new extras.
        setIntent(intent);
    }

    private void clearDisposable() {
        // The null and isDisposed checks make repeated calls do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void responseSettingSuccess() {

    }

    @Override
    protected void onDestroy() {
        // The poll is disposed before teardown so no tick can navigate from a destroyed activity.
        clearDisposable();
        super.onDestroy();
    }
}
