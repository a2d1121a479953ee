/*
 * Response whose data payload, typed through BaseResponseBean, holds three text values: diqu,
 * price and ggType.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class LastSelectionBean extends BaseResponseBean<LastSelectionBean.DataBean> {

    public static class DataBean {

        /**
         * Starts as an empty string, so a DataBean that nothing fills returns that rather than
         * null; a setter called with null still stores null.
         */
        private String diqu = "";
        private String price = "";
        private String ggType = "";

        public String getDiqu() {
            return diqu;
        }

        public void setDiqu(String diqu) {
            this.diqu = diqu;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }
    }
}
