/*
 * Holds a response whose DataBean stores xflv_max, xflv_min, xflv_avg and xm_count as text and
 * converts them through StringUtil on each read: the first three to double and xm_count to int.
 * entname and gg_info_list use plain accessors.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class XiafulvDetailBean extends BaseResponseBean<XiafulvDetailBean.DataBean> {


    public static class DataBean {

        /**
         * The numeric strings start at "0", so before any setter runs the getters convert "0"
         * rather than null. Calling a setter with null replaces that default.
         */
        private String xflv_max = "0";
        private String xm_count = "0";
        private String xflv_min = "0";
        private String xflv_avg = "0";
        private String entname;
        private List<GgInfoListBean> gg_info_list;

        public double getXflv_max() {
            return StringUtil.decodeToDouble(xflv_max);
        }

        public void setXflv_max(String xflv_max) {
            this.xflv_max = xflv_max;
        }


        public int getXm_count() {
            return StringUtil.decodeToInt(xm_count);
        }

        public void setXm_count(String xm_count) {
            this.xm_count = xm_count;
        }

        public double getXflv_min() {
            return StringUtil.decodeToDouble(xflv_min);
        }

        public void setXflv_min(String xflv_min) {
            this.xflv_min = xflv_min;
        }

        public double getXflv_avg() {
            return StringUtil.decodeToDouble(xflv_avg);
        }

        public void setXflv_avg(String xflv_avg) {
            this.xflv_avg = xflv_avg;
        }

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public List<GgInfoListBean> getGg_info_list() {
            return gg_info_list;
        }

        public void setGg_info_list(List<GgInfoListBean> gg_info_list) {
            this.gg_info_list = gg_info_list;
        }

    }
}
