/*
 * Carries a target url together with a ParamsBean of seven string parameters. The class only
 * stores what it is given and does not build, encode or join the url with its parameters.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 积分商城登录地址及参数
 */
public class JdUrlBean {

    private String url;
    private ParamsBean params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {

        /**
         * All seven parameters, including sign and timestamp, are kept exactly as received and are
         * null until set. Nothing here computes or checks sign, or compares timestamp with the
         * clock.
         */
        private String extend;
        private String uid;
        private String accessKey;
        private String sign;
        private String returnUrl;
        /**
         * version and timestamp are Strings rather than numbers, so they pass through as text with
         * no parsing or range check.
         */
        private String version;
        private String timestamp;

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAccessKey() {
            return accessKey;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getReturnUrl() {
            return returnUrl;
        }

        public void setReturnUrl(String returnUrl) {
            this.returnUrl = returnUrl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
