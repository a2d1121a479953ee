/*
 * Types the response payload as a list of DataBean, each pairing one province string with a citys
 * list. Nothing here checks that provinces are unique or that citys is non-empty, and either field
 * is null until set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 省份及其城市
 */
public class QueryProvinceAndCityBean extends BaseResponseBean<List<QueryProvinceAndCityBean.DataBean>> {

    public static class DataBean {

        private String province;
        private List<String> citys;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public List<String> getCitys() {
            return citys;
        }

        public void setCitys(List<String> citys) {
            this.citys = citys;
        }
    }
}
