package com.meldavia.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The name shown for one sensor channel (0 to 3, or 99 for the outdoor unit). The field keeps
 * the code's spelling "chanel".
 */
@Entity
public class DeviceName {
    @Id
    private Long id;
    private String name;
    private int chanel;

    public DeviceName(Long id, String name, int chanel) {
        this.id = id;
        this.name = name;
        this.chanel = chanel;
    }

    public DeviceName() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChanel() {
        return this.chanel;
    }

    public void setChanel(int chanel) {
        this.chanel = chanel;
    }
}
