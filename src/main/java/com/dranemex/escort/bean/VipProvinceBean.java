/*
 * A province offered when buying a membership: a name and a code plus a selection flag. The flag
 * starts false and is the only per-row state the picker keeps.
 */
package com.dranemex.escort.bean;

/**
 * 开通会员时可选的省份, 由 assets 的 address.json 解析
 */
public class VipProvinceBean {

    private String name;
    private String code;
    private boolean selecter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelecter() {
        return selecter;
    }

    public void setSelecter(boolean selecter) {
        this.selecter = selecter;
    }
}
