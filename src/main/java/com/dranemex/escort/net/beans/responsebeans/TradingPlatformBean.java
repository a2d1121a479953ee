/*
 * Groups trading centers by region. Each instance holds a region name and code plus a list of
 * TradingCentersBean, each carrying a center identifier and a name. The class is not Serializable,
 * unlike TradingListBean. diquCode is kept as a string, so leading zeros in a code are preserved.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class TradingPlatformBean {
    /**
     * diquName : 北京市
     * diquCode : 110000
     * tradingCenters : [{"centerGuid":"ca48f6ef77ab4d249ce78ac8a8740b45","centerName":"北京公共资源进场交易平台"}]
     */

    private String diquName;
    private String diquCode;
    /**
     * Null until setTradingCenters runs. The getter hands back the same list reference, so changes
     * made through it appear in this bean.
     */
    private List<TradingCentersBean> tradingCenters;

    public String getDiquName() {
        return diquName;
    }

    public void setDiquName(String diquName) {
        this.diquName = diquName;
    }

    public String getDiquCode() {
        return diquCode;
    }

    public void setDiquCode(String diquCode) {
        this.diquCode = diquCode;
    }

    public List<TradingCentersBean> getTradingCenters() {
        return tradingCenters;
    }

    public void setTradingCenters(List<TradingCentersBean> tradingCenters) {
        this.tradingCenters = tradingCenters;
    }

    /**
     * One center within a region. Both fields are strings, and nothing here enforces that
     * centerGuid is unique within the list.
     */
    public static class TradingCentersBean {
        /**
         * centerGuid : ca48f6ef77ab4d249ce78ac8a8740b45
         * centerName : 北京公共资源进场交易平台
         */

        private String centerGuid;
        private String centerName;

        public String getCenterGuid() {
            return centerGuid;
        }

        public void setCenterGuid(String centerGuid) {
            this.centerGuid = centerGuid;
        }

        public String getCenterName() {
            return centerName;
        }

        public void setCenterName(String centerName) {
            this.centerName = centerName;
        }
    }
}
