/*
 * Holds a day count, a name and an xzqh code. Each call to getName recomputes the name from xzqh
 * through AddressParseUtil's city list, and getXzqh reports the code "0" as an empty string.
 */
package com.dranemex.escort.bean;

import com.dranemex.escort.utils.AddressParseUtil;

import java.util.List;

public class VipExplainBean {

    private int days;
    private String name;
    private String xzqh;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Any value given to setName is replaced whenever the code is "0" or matches an entry;
     * otherwise the earlier name is returned.
     */
    public String getName() {
        getProvinceName();
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXzqh() {
        if ("0".equals(xzqh)) {
            return "";
        }
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    private void getProvinceName(){
        List<AddressBean> addressList = AddressParseUtil.getCityList();
        if ("0".equals(xzqh)) {
            name = "全国";
        }else {
            // The loop does not break, so if several entries share the code, the last match wins.
            for (int i = 0; i <addressList.size() ; i++) {
                if (addressList.get(i).getCode().equals(xzqh)) {
                    name = addressList.get(i).getName();
                }
            }
        }
    }
}
