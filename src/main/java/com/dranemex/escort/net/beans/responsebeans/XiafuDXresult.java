/*
 * Holds a response whose DataBean keeps every numeric figure as a string and converts it on read.
 * getXflv_avg, getXflv_max and getXflv_min return StringUtil.decodeToDouble of the stored text,
 * and getXm_count returns StringUtil.decodeToInt. The two name fields and gg_info_list are
 * returned as stored. Both the outer class and DataBean are Serializable.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class XiafuDXresult extends BaseResponseBean<XiafuDXresult.DataBean> implements Serializable {


    public static class DataBean implements Serializable {

        /**
         * These strings start null, unlike XiafulvDetailBean, where the numeric strings start at
         * "0". So before any setter runs, the getters here pass null to StringUtil.
         */
        private String xflv_avg;
        private String xflv_max;
        private String xm_count;
        private String zhaobiaoren;
        private String xflv_min;
        private String zhongbiaoren;
        private List<GgInfoListBean> gg_info_list;

        public double getXflv_avg() {
            return StringUtil.decodeToDouble(xflv_avg);
        }

        public void setXflv_avg(String xflv_avg) {
            this.xflv_avg = xflv_avg;
        }

        public double getXflv_max() {
            return StringUtil.decodeToDouble(xflv_max);
        }

        public void setXflv_max(String xflv_max) {
            this.xflv_max = xflv_max;
        }

        /**
         * Parsed as an int on every call, while the three xflv figures go through the double
         * converter.
         */
        public int getXm_count() {
            return StringUtil.decodeToInt(xm_count);
        }

        public void setXm_count(String xm_count) {
            this.xm_count = xm_count;
        }

        public String getZhaobiaoren() {
            return zhaobiaoren;
        }

        public void setZhaobiaoren(String zhaobiaoren) {
            this.zhaobiaoren = zhaobiaoren;
        }

        public double getXflv_min() {
            return StringUtil.decodeToDouble(xflv_min);
        }

        public void setXflv_min(String xflv_min) {
            this.xflv_min = xflv_min;
        }

        public String getZhongbiaoren() {
            return zhongbiaoren;
        }

        public void setZhongbiaoren(String zhongbiaoren) {
            this.zhongbiaoren = zhongbiaoren;
        }

        public List<GgInfoListBean> getGg_info_list() {
            return gg_info_list;
        }

        public void setGg_info_list(List<GgInfoListBean> gg_info_list) {
            this.gg_info_list = gg_info_list;
        }

    }
}
