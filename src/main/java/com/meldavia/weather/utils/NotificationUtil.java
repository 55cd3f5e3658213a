/*
 * Builds and posts status-bar notifications: title-and-text alerts that open MainActivity, a
 * progress bar that a Timer advances and then removes, and a heads-up alert with a full-screen
 * intent. Each method gets the NotificationManager from the passed Context. On API 26 and above,
 * each method first registers the low-importance channel "my_channel_01", either inline or through
 * applyChannel, and tags the notification with it. Notification ids decide replacement: the
 * buildId overload posts under the caller's id, the four-argument overload under 1, the progress
 * bar under 2 and the heads-up alert under 3. A new post with an id that is already showing
 * updates that notification instead of adding another.
 */
package com.meldavia.weather.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meldavia.weahter.R;
import com.meldavia.weather.ui.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationUtil {

    /**
     * Posts title and text under the id buildId, so repeating a buildId replaces its earlier
     * notification. On API 26 and above the id also names the notification's group; for example,
     * buildId 7 gives the group "buildId7".
     */
    public static void showNotification(int buildId, Context mContext, int iconId, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification;
        // The branch exists because NotificationChannel and Notification.Builder.setChannelId are
        // only available from API 26; older devices take the NotificationCompat path.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //适配android O
            String CHANNEL_ONE_ID = "my_channel_01";
            String CHANNEL_ONE_NAME = "111";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            // Creating a channel whose id already exists keeps the settings already stored for it,
            // so calling this on every post only re-registers the same channel.
            notificationManager.createNotificationChannel(notificationChannel);
            // On API 26 and above, sound and vibration follow the channel, so the defaults in this
            // chain mainly shape the older-device branch. FLAG_CANCEL_CURRENT cancels any earlier
            // PendingIntent with request code 1 and the same MainActivity intent before making a
            // new one. FLAG_IMMUTABLE supplies the mutability flag that API 31 and later require.
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setGroup("buildId" + buildId)
                    .setGroupSummary(true)
                    .setContentIntent(PendingIntent.getActivity(mContext, 1, new Intent(mContext, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notification = builder.build();
        } else {
//            适配低版本
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), iconId))
                    .setSmallIcon(iconId)
                    .setTicker("通知来了")
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(PendingIntent.getActivity(mContext, 1, new Intent(mContext, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
            notification = builder.build();
        }
        // Any visible notification with the same id is replaced, including one from the
        // four-argument overload when buildId is 1.
        notificationManager.notify(buildId, notification);

    }

    /**
     * Builds the same notification as the buildId overload but without a group. It always posts
     * under id 1, so each call replaces the previous one.
     */
    public static void showNotification(Context mContext, int iconId, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //适配android O
            String CHANNEL_ONE_ID = "my_channel_01";
            String CHANNEL_ONE_NAME = "111";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(mContext)
                    .setChannelId(CHANNEL_ONE_ID)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(PendingIntent.getActivity(mContext, 1, new Intent(mContext, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notification = builder.build();
        } else {
//            适配低版本
            NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(mContext)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), iconId))
                    .setSmallIcon(iconId)
                    .setTicker("通知来了")
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setContentIntent(PendingIntent.getActivity(mContext, 1, new Intent(mContext, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
            notification = builder.build();
        }
        notificationManager.notify(1, notification);

    }

    /**
     * 显示进度条
     */
    public static void showNotificationProgress(Context context) {
        // Shows a determinate bar from 0 of 100 under id 2. A Timer thread then advances it one
        // step per 100 ms, rebuilding and re-posting the same builder each time, so the bar fills
        // in about ten seconds before the notification is removed.
        final NotificationCompat.Builder builderProgress = new NotificationCompat.Builder(context);
        // The channel must be on the builder before the first build(). The builder is reused for
        // every later update, so setting it once covers them.
        applyChannel(context, builderProgress);
        builderProgress.setContentTitle("下载中");
        builderProgress.setSmallIcon(R.drawable.app_logo);
        builderProgress.setTicker("进度条通知");
        builderProgress.setProgress(100, 0, false);
        Notification notification = builderProgress.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(2, notification);
        // The Timer runs its task on its own background thread. schedule with delay 0 and no
        // period runs the task once, and the whole update loop lives inside that single run.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // progress is a field of the anonymous task so the loop can change it; a captured
            // local variable would have to be effectively final.
            int progress = 0;

            @Override
            public void run() {
                Log.i("progress", "" + progress);
                while (progress <= 100) {
                    progress++;
                    try {
                        // The sleep paces the updates. It blocks the Timer thread, not the UI
                        // thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    builderProgress.setProgress(100, progress, false);
                    Notification notification = builderProgress.build();
                    // Re-posting under the same id 2 updates the existing notification in place
                    // rather than stacking new ones.
                    notificationManager.notify(2, notification);
                }
                // cancel() stops this TimerTask and timer.cancel() ends the Timer thread; the
                // notification is then removed.
                cancel();
                timer.cancel();
                notificationManager.cancel(2);
            }
        };
        timer.schedule(timerTask, 0);
    }

    /**
     * 悬挂式通知
     */
    public static void showFullScreen(Context context){
        // Tapping this notification opens a web page through an ACTION_VIEW intent. The
        // full-screen intent instead targets MainActivity, and passing true marks it as high
        // priority so it shows as a heads-up alert.
        androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/"));
        PendingIntent pendingResultIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingResultIntent);
        applyChannel(context, builder);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.app_logo));
        //设置点击后取消Notification
        builder.setAutoCancel(true);
        builder.setContentTitle("悬挂式通知");
        Intent fullIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a notification,
        // outside any existing activity task.
        fullIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullIntent.setClass(context, MainActivity.class);
        // Both PendingIntents use request code 0, but their intents differ in action, data and
        // component. FLAG_CANCEL_CURRENT here therefore does not cancel the content intent.
        builder.setFullScreenIntent(PendingIntent.getActivity(context, 0, fullIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), true);
        //使用此方法进行显示

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posted under id 3, apart from the progress bar's 2 and the fixed 1.
        manager.notify(3, builder.build());
    }

    /**
     * Gives a NotificationCompat builder the channel that the showNotification overloads use, so
     * on API 26 and above the progress and heads-up notifications land in the same low-importance
     * channel. Below API 26 it does nothing.
     */
    private static void applyChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("my_channel_01", "111", NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId("my_channel_01");
        }
    }

}
