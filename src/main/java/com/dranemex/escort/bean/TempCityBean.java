/*
 * Holds a city name and a selection flag; a new instance has a null name and is unselected until
 * the setters run.
 */
package com.dranemex.escort.bean;

public class TempCityBean {

    private String cityName;
    private boolean citySelected;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isCitySelected() {
        return citySelected;
    }

    public void setCitySelected(boolean citySelected) {
        this.citySelected = citySelected;
    }
}
