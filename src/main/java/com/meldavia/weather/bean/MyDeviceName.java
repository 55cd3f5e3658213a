/*
 * Holds one device name string, set in the constructor or setter and returned unchanged.
 */
package com.meldavia.weather.bean;

public class MyDeviceName {
    private String deivceName;

    public String getDeivceName() {
        return deivceName;
    }

    public void setDeivceName(String deivceName) {
        this.deivceName = deivceName;
    }

    public MyDeviceName(String deivceName) {
        this.deivceName = deivceName;

    }
}
