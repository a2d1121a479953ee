/*
 * Holds a company's consumption-habit figures: three nullable xflv values (max, min, avg) and a
 * nested CoutDistBean with five int counters. It is plain getters and setters; nothing is computed
 * or checked.
 */
package com.dranemex.escort.net.beans.responsebeans;

/***
 * 企业详情 -- 消费习惯
 * **/
public class CpnDetailHabit {
    /**
     * xflv_max : 1.0
     * xflv_min : 1.0
     * cout_dist : {"lt500Count":63,"lt5000Count":19,"lt1000Count":28,"ge5000Count":83}
     * xflv_avg : 1.0
     */

    private Double xflv_max;
    private Double xflv_min;
    /**
     * Null until set, so callers must check it before reading any of its counts.
     */
    private CoutDistBean cout_dist;
    private Double xflv_avg;

    /**
     * All three xflv values are boxed Double, so their getters return null when unset, and
     * unboxing that result into a double throws NullPointerException.
     */
    public Double getXflv_max() {
        return xflv_max;
    }

    public void setXflv_max(Double xflv_max) {
        this.xflv_max = xflv_max;
    }

    public Double getXflv_min() {
        return xflv_min;
    }

    public void setXflv_min(Double xflv_min) {
        this.xflv_min = xflv_min;
    }

    public CoutDistBean getCout_dist() {
        return cout_dist;
    }

    public void setCout_dist(CoutDistBean cout_dist) {
        this.cout_dist = cout_dist;
    }

    public Double getXflv_avg() {
        return xflv_avg;
    }

    public void setXflv_avg(Double xflv_avg) {
        this.xflv_avg = xflv_avg;
    }

    /**
     * The int counters default to 0, so a missing count cannot be told apart from a real zero. The
     * sample gives 63, 28, 19 and 83 plus 3 unknown, 196 in all.
     */
    public static class CoutDistBean {
        /**
         * lt500Count : 63
         * lt5000Count : 19
         * lt1000Count : 28
         * ge5000Count : 83
         * unknown : 3
         */

        private int lt500Count;
        private int lt5000Count;
        private int lt1000Count;
        private int ge5000Count;
        private int unknown;

        public int getUnknown() {
            return unknown;
        }

        public void setUnknown(int unknown) {
            this.unknown = unknown;
        }

        public int getLt5000Count() {
            return lt5000Count;
        }

        public void setLt5000Count(int lt5000Count) {
            this.lt5000Count = lt5000Count;
        }

        public int getLt1000Count() {
            return lt1000Count;
        }

        public void setLt1000Count(int lt1000Count) {
            this.lt1000Count = lt1000Count;
        }

        public int getLt500Count() {
            return lt500Count;
        }

        public void setLt500Count(int lt500Count) {
            this.lt500Count = lt500Count;
        }

        public int getGe5000Count() {
            return ge5000Count;
        }

        public void setGe5000Count(int ge5000Count) {
            this.ge5000Count = ge5000Count;
        }
    }
}
