package com.meldavia.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The bound station as the bind reply returns it. Only its row is kept, under the fixed id 1.
 */
@Entity
public class Device {
    @Id
    private Long id;

    public Device(Long id) {
        this.id = id;
    }

    public Device() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
