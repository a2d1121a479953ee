/*
 * Holds a province name and a selection flag, with no constructor arguments; a new instance has a
 * null name and is unselected.
 */
package com.dranemex.escort.bean;

public class TempProvinceBean {

    private String provinceName;
    private boolean provinceSelected;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isProvinceSelected() {
        return provinceSelected;
    }

    public void setProvinceSelected(boolean provinceSelected) {
        this.provinceSelected = provinceSelected;
    }
}
