package com.meldavia.weather.bean;

import java.util.List;

/**
 * Content of the history record reply: one page of stored readings and the paging info.
 */
public class HistoryResult {
    private List<DeviceWeather> data;
    private Page page;

    public List<DeviceWeather> getData() {
        return data;
    }

    public Page getPage() {
        return page;
    }
}
