/*
 * Holds one light reading, current light intensity and ultraviolet, together with its own id and
 * the sensorDatasId it is linked to. The no-argument constructor leaves both ids null and both
 * readings at 0, so a zero reading cannot be told apart from one that was never set.
 */
package com.meldavia.weather.bean;

public class DevLightVals {

    private String id;
    private float currLightIntensity;//光强
    private float currUltraviolet;//紫外线
    private String sensorDatasId;

    /**
     * Both readings are floats in the order intensity then ultraviolet, so swapped arguments still
     * compile.
     */
    public DevLightVals(String id, float currLightIntensity, float currUltraviolet, String sensorDatasId) {
        this.id = id;
        this.currLightIntensity = currLightIntensity;
        this.currUltraviolet = currUltraviolet;
        this.sensorDatasId = sensorDatasId;
    }

    public DevLightVals() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCurrLightIntensity() {
        return currLightIntensity;
    }

    public void setCurrLightIntensity(float currLightIntensity) {
        this.currLightIntensity = currLightIntensity;
    }

    public float getCurrUltraviolet() {
        return currUltraviolet;
    }

    public void setCurrUltraviolet(float currUltraviolet) {
        this.currUltraviolet = currUltraviolet;
    }

    public String getSensorDatasId() {
        return sensorDatasId;
    }

    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }
}
