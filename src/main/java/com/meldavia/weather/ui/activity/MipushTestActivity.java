/*
 * Shows the splash layout while the stored user is fetched through RxUtil, then polls every 1500
 * ms. Once the fetch has finished in any way, it opens MainActivity when a token was found and
 * LoginActivity otherwise. The isGetUser flag and the token field carry the fetch result from the
 * RxUtil callbacks to the polling subscriber, which stops itself before leaving the screen. Push
 * messages arriving in onMessage are handled separately: a notification with a weather_content
 * extra is parsed as an alarm and merged into a JSON list kept in shared preferences under
 * alarm_info.
 */
package com.meldavia.weather.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.RxUtil;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

//该activity用于接收推送消息
public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushTestActivity.class.getName();
    private String token;
    private Disposable disposable;
    /**
     * Set by each of the three RxUtil callbacks, so success, an empty result and an error all end
     * the wait; token is only set on success.
     */
    private boolean isGetUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RxUtil.addWork(new RxUtil.RxActionListener<User>() {
            @Override
            public User doAction() {
                User user = DaoHadle.getUser();
                return user;
            }

            @Override
            public void reponseAction(User user) {
                System.out.println("用户数据获取成功   reponseAction");
                isGetUser = true;
                // This value decides the route. A null token here leads to LoginActivity, just
                // like the empty and error paths that never set it.
                token = DaoHadle.getUser().getToken();
            }

            @Override
            public void reponseDataNull() {
                System.out.println("用户数据获取成功  reponseDataNull");
                isGetUser = true;
            }

            @Override
            public void reponseError(Throwable throwable) {
                System.out.println("用户数据获取成功 reponseError " + throwable.getMessage());
                isGetUser = true;

            }
        });
        // 每1500毫秒检查一次用户数据是否已加载
        disposable = Observable.interval(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidScheduler.mainThread()).subscribe(aLong -> {
                    System.out.println("等待获取用户数据 ：" + isGetUser);
                    // The first tick comes 1500 ms after subscribing, so even an instant fetch
                    // waits that long. observeOn runs this check and startActivity on the main
                    // thread.
                    if (isGetUser) {
                        // Stopping the interval before starting the next screen keeps later ticks
                        // from launching it a second time.
                        clearDisposable();
                        if (token != null) {
                            startActivity(new Intent(MipushTestActivity.this, MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(MipushTestActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
                }, throwable -> {
                            // An error ends the interval stream, so no navigation happens after
                            // it; only the message is printed.
                            System.out.print("throwable.getMessage() = " + throwable.getMessage());
                        }
                );
    }

    /**
     * Guards against a null or already disposed subscription, so it can run from both the tick
     * handler and onDestroy; the field is cleared only when it actually disposes.
     */
    private void clearDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the polling if the screen is destroyed before the user fetch finishes, so no later
        // tick starts an activity.
        clearDisposable();
        super.onDestroy();
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        // The push payload arrives as a JSON string in the body extra. A parse failure leaves msg
        // null, and the method returns.
        String jsonString = intent.getStringExtra("body");
        UMessage msg = null;
        try {
            JSONObject json = new JSONObject(jsonString);
            msg = new UMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (msg == null) {
            return;
        }
        Log.i(TAG, "kzx onMessage message.display_type:" + msg.display_type + " body:" + jsonString);
        // Only notification messages are processed; other display types are only logged.
        if ("notification".equals(msg.display_type)) {
            Map<String, String> map = msg.extra;

            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                Log.i("MipushTestActivity", "kzx 厂家通道 key = " + key + "   value = " + value);
                if ("weather_content".equals(key)) {
                    Gson gson = new Gson();
                    AlarmEventType alarmEventType = gson.fromJson(value,
                            AlarmEventType.class);
                    Log.i("kzx Umeng", "kzx 厂家通道 getEventType:" + alarmEventType.getEventType());
                    // An alarm with an empty event type returns from the whole method, so extras
                    // later in the iteration are not examined.
                    if(TextUtils.isEmpty(alarmEventType.getEventType()))return;
                    alarmEventType.setOffLine(true);
                    //存起来
                    String historyAlarmJson =
                            SharedPreUtils.getString(this, "alarm_info");
                    List<AlarmEventType> alarmEventTypesList = null;
                    if (!TextUtils.isEmpty(historyAlarmJson)) {
                        // Merge rule: a stored entry with the same eventData type is replaced,
                        // otherwise the alarm is appended. With stored types 1 and 3, an incoming
                        // type 3 replaces index 1, while type 5 grows the list to three.
                        alarmEventTypesList = (List<AlarmEventType>) gson.fromJson(historyAlarmJson, new TypeToken<ArrayList<AlarmEventType>>() {
                        }.getType());
                        if (alarmEventTypesList == null) {
                            alarmEventTypesList = new ArrayList<>();
                            alarmEventTypesList.add(alarmEventType);
                            System.out.println("kzx alarm 厂家通道 本地报警数据不为空 解析出来却为空 add");
                        } else {
                            // If several stored entries share the type, the loop keeps the last
                            // matching index, so only that entry is replaced.
                            int isSame = -1;
                            for (int j = 0; j < alarmEventTypesList.size(); j++) {
                                if (alarmEventTypesList.get(j).getEventData().getType() ==
                                        alarmEventType.getEventData().getType()) {
                                    isSame = j;
                                }
                            }
                            if (isSame != -1) {
                                alarmEventTypesList.set(isSame, alarmEventType);
                            } else {
                                alarmEventTypesList.add(alarmEventType);
                            }
                            System.out.println("kzx alarm 厂家通道 本地报警数据不为空 解析出来不为空 isSame：" + isSame);
                        }
                    } else {
                        alarmEventTypesList = new ArrayList<>();
                        alarmEventTypesList.add(alarmEventType);
                        System.out.println("kzx alarm 厂家通道 本地报警数据为空 add");
                    }
                    if (alarmEventTypesList != null && alarmEventTypesList.size() > 0) {
                        String alarmStr = gson.toJson(alarmEventTypesList);
                        System.out.println("kzx alarm 厂家通道 保存至本地的报警数据：" + alarmStr);
                        SharedPreUtils.putString(this, "alarm_info", alarmStr);
                    } else {
                        SharedPreUtils.putString(this, "alarm_info", "");
                    }
                }
            }
        }
    }
}
