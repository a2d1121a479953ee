/*
 * Province-and-city picker data: a response-style wrapper (code, status, message) around a list of
 * provinces. Each province holds its cities and the picker's selection state. Selection lives in
 * the beans themselves: LocalCity.check marks a chosen city, DataBean.selectNum counts the chosen
 * cities and oName carries the display label. Nothing here keeps those three in step, so whoever
 * toggles a city must update all of them.
 */
package com.dranemex.escort.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地省市数据, 由 assets 的 LocalProvinceAndCity.json / RadarAreaJson.json 解析;
 * citys 的第一项是 "全部"
 */
public class LocalProvinceAndCityBean {

    private int code;
    private int status;
    private String message;
    /**
     * Declared as ArrayList, so the getter returns a list that callers can add to directly; it is
     * null until set.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * 省份; oName 为显示的名称 (如 "广东(3)"), selectNum 为选中的城市数
     */
    public static class DataBean {

        private String province;
        /**
         * Display label kept apart from province, so the plain name stays intact when a count such
         * as "(3)" is appended.
         */
        private String oName;
        private String code;
        private List<LocalCity> citys;
        /**
         * Defaults to false; only the seven-argument constructor or setClick changes it.
         */
        private boolean isClick;
        private int num;
        private int selectNum;
        /**
         * Not taken by the seven-argument constructor, so objects built that way start with false.
         */
        private boolean hasAll;

        public DataBean() {
        }

        /**
         * Keeps the given city list by reference and does not copy its items.
         */
        public DataBean(String province, String oName, String code, List<LocalCity> citys, boolean isClick, int num, int selectNum) {
            this.province = province;
            this.oName = oName;
            this.code = code;
            this.citys = citys;
            this.isClick = isClick;
            this.num = num;
            this.selectNum = selectNum;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getoName() {
            return oName;
        }

        public void setoName(String oName) {
            this.oName = oName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public List<LocalCity> getCitys() {
            return citys;
        }

        public void setCitys(List<LocalCity> citys) {
            this.citys = citys;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public boolean isHasAll() {
            return hasAll;
        }

        public void setHasAll(boolean hasAll) {
            this.hasAll = hasAll;
        }

        public static class LocalCity {

            private String cityName;
            private String code;
            /**
             * False for every parsed city unless the JSON sets it; it turns true only through
             * setCheck.
             */
            private boolean check;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
