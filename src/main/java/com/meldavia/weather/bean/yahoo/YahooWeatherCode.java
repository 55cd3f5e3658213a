/*
 * Weather-code lookup row as a greenDAO entity; it is the target that YahooForecasts reaches
 * through its @ToOne link by id.
 */
package com.meldavia.weather.bean.yahoo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A weather code; the icon resource is named "code" + code. The JSON gives only the code.
 */
@Entity
public class YahooWeatherCode {
    /**
     * Row key, separate from code; a forecast row's id picks this row, then code names the icon.
     */
    @Id
    private long id;
    /**
     * Used to build the icon name, so code 32 gives the resource "code32".
     */
    private int code;
    /**
     * English and Chinese descriptions of the same code, kept as stored columns beside it.
     */
    private String descriptionEn;
    private String descriptionCn;
    /**
     * A second int code kept beside code; nothing in this class maps one to the other.
     */
    private int devCode;

    public YahooWeatherCode(long id, int code, String descriptionEn, String descriptionCn,
                            int devCode) {
        this.id = id;
        this.code = code;
        this.descriptionEn = descriptionEn;
        this.descriptionCn = descriptionCn;
        this.devCode = devCode;
    }

    public YahooWeatherCode() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescriptionEn() {
        return this.descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public String getDescriptionCn() {
        return this.descriptionCn;
    }

    public void setDescriptionCn(String descriptionCn) {
        this.descriptionCn = descriptionCn;
    }

    public int getDevCode() {
        return this.devCode;
    }

    public void setDevCode(int devCode) {
        this.devCode = devCode;
    }
}
