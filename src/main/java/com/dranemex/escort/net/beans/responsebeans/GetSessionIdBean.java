/*
 * Types the response payload as DataBean, which carries a single sessionGuid string that is null
 * until set.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 启动时取 sessionGuid
 */
public class GetSessionIdBean extends BaseResponseBean<GetSessionIdBean.DataBean> {

    public static class DataBean {

        private String sessionGuid;

        public String getSessionGuid() {
            return sessionGuid;
        }

        public void setSessionGuid(String sessionGuid) {
            this.sessionGuid = sessionGuid;
        }
    }
}
