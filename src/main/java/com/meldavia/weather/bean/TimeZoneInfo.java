/*
 * Holds the time-zone lookup reply; status and timeZoneName have no accessors, and errorMessage
 * can only be read.
 */
package com.meldavia.weather.bean;

/**
 * Google's time-zone reply; offsets are in seconds.
 */
public class TimeZoneInfo {
    /**
     * Daylight-saving shift in seconds; rawOffset plus dstOffset gives the offset from UTC in
     * force at the requested time, e.g. 3600 + 3600 = 7200 seconds.
     */
    private long dstOffset;
    private long rawOffset;
    private String status;
    private String timeZoneId;
    private String timeZoneName;
    private String errorMessage;

    public long getDstOffset() {
        return dstOffset;
    }

    public void setDstOffset(long dstOffset) {
        this.dstOffset = dstOffset;
    }

    public long getRawOffset() {
        return rawOffset;
    }

    public void setRawOffset(long rawOffset) {
        this.rawOffset = rawOffset;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
