/*
 * Handles incoming Firebase Cloud Messaging pushes by logging them and posting a local
 * notification. When the data payload carries a "weather_content" JSON string, dealData first
 * appends the parsed AlarmEventType to the JSON list kept under "alarm_info" in SharedPreUtils.
 * onMessageReceived then parses the same string again and builds the notification text from the
 * event's channel and type through HomeUtil. Without that key, the notification uses the message's
 * own title and body, with a fixed text when the body is empty. Parse failures in either step are
 * caught and only printed.
 */
package com.meldavia.weather.service

import android.text.TextUtils
import android.util.Log
import com.meldavia.weahter.R
import com.meldavia.weather.bean.AlarmEventType
import com.meldavia.weather.utils.HomeUtil
import com.meldavia.weather.utils.NotificationUtil
import com.zalvelio.health.utils_lib.SharedPreUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MyFirebaseMessagingService :FirebaseMessagingService(){


    override fun onNewToken(p0: String) {
        super.onNewToken(p0)

    }

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)
        val from = p0?.from
        val data = p0?.data
        val title = p0?.notification?.title
        val body = p0?.notification?.body

        Log.d("MyFirebaseMessaging", "onMessageReceived from: ${from},title :${title}, body :${body}, data :${data}")
        // Alarm payloads arrive under the "weather_content" data key
        if (p0.data.containsKey("weather_content")) {
            val content = p0.data["weather_content"]
            Log.d("MyFirebaseMessaging", "onMessageReceived  content:${content}")
            content?.let {
                dealData(it)
            }
            var alarmEventType: AlarmEventType? = null
            try {
                // Malformed content throws here, so the catch skips the notification for this
                // message; dealData has already caught its own failure on the same string.
                alarmEventType = Gson().fromJson<AlarmEventType>(content, AlarmEventType::class.java)
                val eventData = alarmEventType.eventData
                val alarm_msg = resources.getString(R.string.alarm_msg)
                val deviceName = HomeUtil.getDeviceName(eventData.channel, this)
                val alarmMode = HomeUtil.getAlarmMode(eventData.type, this)
                // alarm_msg takes the device name and the alarm mode joined by a space.
                val messsage = String.format(alarm_msg, "$deviceName $alarmMode")

                NotificationUtil.showNotification(this,R.drawable.app_logo,title,messsage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
           NotificationUtil.showNotification(this,R.drawable.app_logo,title, if (TextUtils.isEmpty(body))"You have an alarm message"  else body)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()

    }

    /**
     * Read-modify-write of the stored history. The old JSON array is decoded, and an absent value
     * or a null decode gives a new list. The new event is appended and the whole list is written
     * back, so each call grows the list by one, with no de-duplication or cap.
     */
    private fun  dealData(str:String){
        try {
            println("lyq 非离线 str："+str)
            var alarmEventType = Gson().fromJson<AlarmEventType>(str, AlarmEventType::class.java)
            var alarmList:ArrayList<AlarmEventType>  = ArrayList()
            val alarmInfo:String? = SharedPreUtils.getString(this, "alarm_info")
            if (!TextUtils.isEmpty(alarmInfo)){
                alarmList = Gson().fromJson<ArrayList<AlarmEventType>>(
                    alarmInfo,
                    object : TypeToken<ArrayList<AlarmEventType>?>() {}.type
                ) ?: ArrayList()
            }
            alarmList.add(alarmEventType)
            val json2 = Gson().toJson(alarmList)
            println("lyq 非离线 设置字符串："+json2)
            SharedPreUtils.putString(this, "alarm_info",json2)
        } catch (e:Exception){
            e.printStackTrace()

        }

    }
}
