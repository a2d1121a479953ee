/*
 * Wraps a status, a message and a code around one detail record held in DataBean. Unlike
 * LastSelectionBean and LoginBean, it declares these three fields itself instead of extending
 * BaseResponseBean. Each accessor only reads or replaces its own field.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class GonggaoDetailBean {
    private int status;
    private String message;
    private String code;
    private DataBean dataBean;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * An inner class, not static, so every DataBean is bound to an enclosing GonggaoDetailBean,
     * and code outside the class must create one as outer.new DataBean().
     */
    public class DataBean {
        private String name;
        private String ggType;
        /**
         * Exposed through isShow() and setShow(), so accessor-based tools call this property show
         * while the field keeps the name isShow.
         */
        private boolean isShow;
        private String quYu;
        private String bdNo;
        private int followStatus;
        /**
         * A String here, whereas GgInfoListBean and ManagerNewsBean hold html_key as a long, so
         * comparing keys across these beans needs a conversion.
         */
        private String htmlKey;
        private String ggStartTime;

        public String getQuYu() {
            return quYu;
        }

        public void setQuYu(String quYu) {
            this.quYu = quYu;
        }

        public String getGgStartTime() {
            return ggStartTime;
        }

        public void setGgStartTime(String ggStartTime) {
            this.ggStartTime = ggStartTime;
        }

        public String getHtmlKey() {
            return htmlKey;
        }

        public void setHtmlKey(String htmlKey) {
            this.htmlKey = htmlKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getBdNo() {
            return bdNo;
        }

        public void setBdNo(String bdNo) {
            this.bdNo = bdNo;
        }
    }
}
