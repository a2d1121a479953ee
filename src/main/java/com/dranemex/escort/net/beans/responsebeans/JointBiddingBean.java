/*
 * Holds joint bid records as a list of RowsBean. Each row gives a target, an int count, time and
 * area strings, and a list of DetailBean entries. Only DetailBean implements Serializable;
 * RowsBean does not, so whole rows can't take the Serializable path, only their detail lists can.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 同投标记录 (queryJointBidding)
 */
public class JointBiddingBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String target;
        /**
         * count is stored separately from the detail list, and nothing here keeps it equal to
         * detail.size(), so code that shows both should not assume they match.
         */
        private int count;
        private String time;
        private String area;
        /**
         * For the detail list to be serialized, the List implementation put here must itself be
         * Serializable, such as ArrayList. A list without that would fail even though DetailBean
         * is Serializable.
         */
        private List<DetailBean> detail;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * 经 Intent 以 Serializable 列表传递
         */
        public static class DetailBean implements Serializable {

            private String ggName;
            private String ggstartTime;
            private double targetBidPrice;
            private double sourceBidPrice;
            /**
             * htmlKey has a getter but no setter, so code can't set it through this class; it
             * stays 0 unless something writes the field directly.
             */
            private long htmlKey;

            public long getHtmlKey() {
                return htmlKey;
            }

            public String getGgName() {
                return ggName;
            }

            public void setGgName(String ggName) {
                this.ggName = ggName;
            }

            public String getGgstartTime() {
                return ggstartTime;
            }

            public void setGgstartTime(String ggstartTime) {
                this.ggstartTime = ggstartTime;
            }

            public double getTargetBidPrice() {
                return targetBidPrice;
            }

            public void setTargetBidPrice(double targetBidPrice) {
                this.targetBidPrice = targetBidPrice;
            }

            public double getSourceBidPrice() {
                return sourceBidPrice;
            }

            public void setSourceBidPrice(double sourceBidPrice) {
                this.sourceBidPrice = sourceBidPrice;
            }
        }
    }
}
