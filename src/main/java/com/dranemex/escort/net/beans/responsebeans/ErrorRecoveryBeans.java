/*
 * Response type that parameterizes BaseResponseBean with DataBean, which holds sessionGuid and
 * wenti strings among its fields.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class ErrorRecoveryBeans extends BaseResponseBean<ErrorRecoveryBeans.DataBean> {


    /**
     * data : {"sessionGuid":"R2IDEHG3Z13","wenti":"这里是网页链接"}
     * message : 请求成功
     * code : 200
     */


    public static class DataBean {
        /**
         * sessionGuid : R2IDEHG3Z13
         * wenti : 这里是网页链接
         */

        private String sessionGuid;
        private String qq;
        private String wenti;

        /**
         * sessionGuid is the only DataBean field with a getter and setter.
         */
        public String getSessionGuid() {
            return sessionGuid;
        }

        public void setSessionGuid(String sessionGuid) {
            this.sessionGuid = sessionGuid;
        }
    }
}
