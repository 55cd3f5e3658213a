/*
 * Wraps a Boolean selection flag that stays null until the setter runs.
 */
package com.meldavia.weather.bean;

public class SelectedBean {
    private  Boolean isSelected;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
