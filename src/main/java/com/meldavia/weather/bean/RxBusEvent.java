/*
 * Carries an update string and an error string; the public fields can also be read without the
 * getters.
 */
package com.meldavia.weather.bean;

public class RxBusEvent {

    public String  updateTheData;
    public String  error;

    public String getUpdateTheData() {
        return updateTheData;
    }

    public void setUpdateTheData(String updateTheData) {
        this.updateTheData = updateTheData;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
