package com.meldavia.weather.bean;

/**
 * What an alarm is about: the channel (0-3, 99 outdoor), the kind of reading (type) and when it
 * went off (alarmTime, epoch milliseconds).
 */
public class EventData {
    private int channel;
    private int type;
    private long alarmTime;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }
}
