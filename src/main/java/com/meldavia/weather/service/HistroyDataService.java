/*
 * Downloads the user's history weather records page by page into the local database, reports
 * progress by broadcast and stops itself when done. startService runs it as a foreground service
 * on Android O and later. onCreate posts the required notification and calls initPage to fix the
 * time window, and each onStartCommand calls getHistory, which turns pageResult into query
 * parameters for requestHistory. Each full page of 50 moves the start time forward and triggers
 * another request, and a shorter page ends the download. pageResult, historyNum and the stored
 * "last time" value carry state between these steps, and a failed request is retried after 15
 * seconds.
 */
package com.meldavia.weather.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.HistoryResult;
import com.meldavia.weather.bean.Page;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.receiver.DataDownloadReceiver;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistroyDataService extends Service {

    /**
     * Count of records taken to be stored already plus those inserted in this run. It is the
     * numerator of the progress percent.
     */
    private long historyNum;
    /**
     * Holds only the latest 15 second retry timer, so onDestroy can cancel it.
     */
    private Disposable disposable;
    /**
     * Query window and paging state, with times in seconds. The page number stays 0 because paging
     * moves startTime forward instead.
     */
    private Page pageResult;

    /**
     * From Android O on, the service is started as a foreground service, and onCreate must then
     * call startForeground. Any failure to start is printed and not rethrown.
     */
    public static void startService(Context context) {

        Intent serviceIntent = new Intent(context, HistroyDataService.class);
        try {
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
                System.out.println("lyq climate 启动HistroyDataService 11");

            } else {
                context.startService(serviceIntent);
                System.out.println("lyq climate 启动HistroyDataService 22");

            }
        } catch (Exception e) {
            System.out.println("lyq climate 启动HistroyDataService exception");

            System.out.println("历史数据服务启动失败");
            e.printStackTrace();
        }
    }

    public static void stopService(Context context) {

        System.out.println("lyq climate 停止 HistroyDataService");
        Intent serviceIntent = new Intent(context, HistroyDataService.class);
        context.stopService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, because binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later a notification is required for the foreground service. It uses a
        // minimum-importance channel with no lights or badge that is hidden on the lock screen.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext()) //获取一个Notification构造器
                    .setSmallIcon(R.drawable.app_logo) // 小图标
                    .setContentTitle(this.getResources().getString(R.string.app_name)) // 标题
                    .setContentText(this.getResources().getString(R.string.download_data)) // 内容
                    .setWhen(System.currentTimeMillis()); // 创建时间
            String channelID = "channel_id";
            NotificationChannel channel = new NotificationChannel(channelID, "history", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建通知渠道
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelID);
            Notification notification = builder.build(); // 获取构建好的Notification
            notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
            // From Android 13 the foreground type is given as data sync, and earlier versions use
            // the two-argument call.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(1, notification);
            }
            System.out.println("lyq climate HistroyDataService onCreate 创建正在下载的通知");
        }

        // initPage must run here, before any onStartCommand, because getHistory reads pageResult.
        initPage();
    }

    private void initPage() {

        // Reading the stored count first lets the percent take earlier runs into account.
        historyNum = DaoHadle.getHistoryWeatherListSize();
        pageResult = new Page();
        pageResult.setSize(50);
        pageResult.setNumber(0);
        // Seconds since the epoch: the window ends at the moment the service was created.
        pageResult.setEndTime(System.currentTimeMillis() / 1000);
        pageResult.setSortDirection("ASC");

        // A db_version of 0 (nothing stored yet) clears the stored history and the saved resume
        // time once. It then records version 1 so that later runs keep both.
        int dbVersion = SharedPreUtils.getInt(this.getApplicationContext(), "db_version", 0);
        if (dbVersion == 0) {
            SharedPreUtils.putLong(this.getApplicationContext(), "last time", 0);
            DaoHadle.deleteHistoryData();
            SharedPreUtils.putInt(this.getApplicationContext(), "db_version", 1);
        }

        // Resuming from the saved "last time" skips records fetched in earlier runs, and 0 means
        // the query starts at time 0.
        long lastTime = SharedPreUtils.getLong(this.getApplicationContext(), "last time", 0);
        if (lastTime != 0) {
            System.out.println("lyq climate initPage 上次下载的时间：" + lastTime);
            pageResult.setStartTime(lastTime);
        } else {
            pageResult.setStartTime(0);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command sends a new request with the current pageResult.
        getHistory();
        return super.onStartCommand(intent, flags, startId);
    }

    public void getHistory() {

        Map<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(pageResult.getSize()));
        params.put("page", String.valueOf(pageResult.getNumber()));
        params.put("startTime", String.valueOf(pageResult.getStartTime()));
        params.put("endTime", String.valueOf(pageResult.getEndTime()));
        params.put("sortDirection", String.valueOf(pageResult.getSortDirection()));
        long startDate = pageResult.getStartTime();
        long endDate = pageResult.getEndTime();

        System.out.println("lyq climate 获取历史数据 -------> 开始时间："
                + TimeUtils.millis2String(startDate * 1000, "yyyy-MM-dd HH:mm:ss")
                + ",结束时间： " + TimeUtils.millis2String(endDate * 1000, "yyyy-MM-dd HH:mm:ss")
                + ",number:" + pageResult.getNumber());
        requestHistory(params);
    }

    /**
     * Returns true when any reported network is connected and is Wi-Fi or mobile. A missing
     * manager or network list counts as offline.
     */
    public static boolean checkNetworkAvailable(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null){
            return false;
        }
        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (null != info){
            for (int i=0;i<info.length;i++){
                if (info[i].getState() == NetworkInfo.State.CONNECTED){
                    //当前网络可用
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if(info[i].getType() == ConnectivityManager.TYPE_MOBILE){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void requestHistory(Map<String, String> params){
        // With no logged-in user, no request is sent and no retry is scheduled.
        if (DaoHadle.getUser() == null) {
            return;
        }
        System.out.println("lyq 获取历史数据 start ----");
        String token = DaoHadle.getUser().getToken();
        // The request times out after 10 seconds, and results are handled on a new background
        // thread. That is why the toasts are posted to the main looper.
        RetrofitUtil.getHttpService().getHistoryData(token, params)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(Schedulers.newThread())
                .subscribe(new CodeHandledSubscriber<ResponseData<HistoryResult>>(this) {
                    @Override
                    protected void onError(ApiException ex) {
                        System.out.println("lyq 获取历史数据 请求失败" + ex.getDisplayMessage() + " 继续请求数据");
                        // Retries after 15 seconds with pageResult unchanged, so the same page is
                        // asked for again. Only the most recent timer is kept in disposable.
                        disposable = Observable.timer(15, TimeUnit.SECONDS)
                                .subscribe(aLong -> {
                                    getHistory();
                                });

                        // The toast depends on connectivity: network_error when a network is
                        // connected, otherwise net_error.
                        if (checkNetworkAvailable(getApplicationContext())) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    Log.i(HistroyDataService.class.getSimpleName(), "lyq net_error 1"+" ----");
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.net_error), Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<HistoryResult> responseType) {

                        System.out.println("lyq 获取历史数据 成功 ----");
                        try {
                            HistoryResult result = responseType.getContent();
                            if (result != null) {
                                // A page is stored only while a user is still logged in. Otherwise
                                // it is dropped and no further request follows.
                                if (DaoHadle.getUser() != null) {
                                    List<DeviceWeather> weatherList = result.getData();
                                    DaoHadle.insertHistoryWeather(weatherList);
                                    historyNum += weatherList.size();
                                    // Example: with 100 records counted, a page of 50 makes
                                    // historyNum 150. If totalElements is 350, totalNum is 500 and
                                    // percent is (int)(150.0 / 500 * 100) = 30.
                                    long totalNum = result.getPage().getTotalElements() + historyNum;
                                    int percent = (int)(historyNum * 1.0 / totalNum * 100);
                                    System.out.println("lyq historyNum = " + historyNum  + "  totalNum = " + totalNum + "  percent = " + percent);

                                    Intent intent = new Intent();
                                    // A full page of 50 means more records may follow. A shorter
                                    // page, including an empty one, ends the download.
                                    if (weatherList.size() == 50) {
                                        System.out.println("lyq requestHistory size == 50");
                                        // 下载中
                                        SharedPreUtils.putBoolean(getApplicationContext(), "load_all", false);
                                        intent.setAction(DataDownloadReceiver.DATA_DOWNLOADING_ACTION);
                                        intent.putExtra(DataDownloadReceiver.DATA_DOWNLOAD_PERCENT, percent+"%");
                                        sendBroadcast(intent);

                                        // The last record's time is divided by 1000 to match the
                                        // seconds used by the query. With the ascending sort it
                                        // becomes the next start, and it is saved so a restart
                                        // resumes from there.
                                        pageResult.setStartTime(weatherList.get(weatherList.size() -1).getTime() / 1000);
                                        SharedPreUtils.putLong(getApplicationContext(), "last time",
                                                pageResult.getStartTime());
                                        getHistory();
                                    } else {
                                        // On completion the resume time becomes this run's end
                                        // time and load_all is set. Listeners then get the success
                                        // broadcast, and the service is stopped through the static
                                        // stopService helper.
                                        System.out.println("lyq requestHistory size != 50");
                                        // 下载成功，服务结束
                                        pageResult.setStartTime(pageResult.getEndTime());
                                        SharedPreUtils.putLong(getApplicationContext(), "last time", pageResult.getEndTime());
                                        SharedPreUtils.putBoolean(getApplicationContext(), "load_all", true);
                                        intent.setAction(DataDownloadReceiver.DATA_DOWNLOAD_SUCCESS_ACTION);
                                        sendBroadcast(intent);

                                        stopService(getApplicationContext());
                                        // endTime moves to now after stopping, so any later
                                        // getHistory on this instance covers the time since.
                                        pageResult.setEndTime(System.currentTimeMillis() / 1000);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception while storing or reporting a page stops the service
                            // without a retry. The saved resume time keeps the progress made up to
                            // the last full page.
                            Log.e(HistroyDataService.class.getSimpleName(), "lyq 获取历史数据 处理失败", e);
                            stopService(getApplicationContext());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending 15 second retry timer when the service is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
