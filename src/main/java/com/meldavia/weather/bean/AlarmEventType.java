package com.meldavia.weather.bean;

/**
 * An alarm as the server pushes it (MQTT and push messages): {"eventType", "eventData", "offLine"}.
 * offLine marks alarms that arrived through a vendor push channel while the app was closed.
 */
public class AlarmEventType {
    private String eventType;
    private EventData eventData;
    private boolean offLine;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }
}
