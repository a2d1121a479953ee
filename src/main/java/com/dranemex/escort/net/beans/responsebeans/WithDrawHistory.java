/*
 * Holds a summary of a recommend code and count, totalMoney and availableMoney, plus a list of
 * HistoriesBean entries, each with an amount, a time string and an int status. Nothing here
 * derives availableMoney from totalMoney or from the entries; every value arrives through a
 * setter. The outer toString embeds the list's own toString, which for a standard list calls
 * HistoriesBean.toString on each entry.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class WithDrawHistory {
    /**
     * recommendCode : 1324ABCD
     * recommendNum : 4
     * totalMoney : 1432.25
     * availableMoney : 546.16
     * histories : [{"applicationMoney":2164.65,"applicationTime":"2019-08-08 17:07:17","shenHeStatus":0},{"applicationMoney":123.75,"applicationTime":"2019-07-30 10:23:17","shenHeStatus":0},{"applicationMoney":1.49,"applicationTime":"2019-07-30 10:14:06","shenHeStatus":2}]
     */

    private String recommendCode;
    private int recommendNum;
    private double totalMoney;
    private double availableMoney;
    /**
     * Null until setHistories runs. In that state toString prints histories=null rather than
     * failing, because string concatenation turns null into the text null.
     */
    private List<HistoriesBean> histories;

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    public void setHistories(List<HistoriesBean> histories) {
        this.histories = histories;
    }

    @Override
    public String toString() {
        return "WithDrawHistory{" +
                "recommendCode='" + recommendCode + '\'' +
                ", recommendNum=" + recommendNum +
                ", totalMoney=" + totalMoney +
                ", availableMoney=" + availableMoney +
                ", histories=" + histories +
                '}';
    }

    public static class HistoriesBean {
        /**
         * applicationMoney : 2164.65
         * applicationTime : 2019-08-08 17:07:17
         * shenHeStatus : 0
         */

        private double applicationMoney;
        /**
         * Kept as the string the setter received; this class never parses it.
         */
        private String applicationTime;
        /**
         * An int that this class never interprets; it is only stored, returned and printed.
         */
        private int shenHeStatus;

        public double getApplicationMoney() {
            return applicationMoney;
        }

        public void setApplicationMoney(double applicationMoney) {
            this.applicationMoney = applicationMoney;
        }

        public String getApplicationTime() {
            return applicationTime;
        }

        public void setApplicationTime(String applicationTime) {
            this.applicationTime = applicationTime;
        }

        public int getShenHeStatus() {
            return shenHeStatus;
        }

        public void setShenHeStatus(int shenHeStatus) {
            this.shenHeStatus = shenHeStatus;
        }

        /**
         * Quotes applicationTime but not the numbers, so a null time prints as 'null' inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "HistoriesBean{" +
                    "applicationMoney=" + applicationMoney +
                    ", applicationTime='" + applicationTime + '\'' +
                    ", shenHeStatus=" + shenHeStatus +
                    '}';
        }
    }
}
