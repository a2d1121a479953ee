/*
 * Response model for a single item, given to BaseResponseBean as its DataBean type argument. It
 * holds two long keys and three text fields, with plain accessors and no logic.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class ProjectDynamicBean extends BaseResponseBean<ProjectDynamicBean.DataBean>{
    /**
     * Has the same fields as ProjectDetailBean.DataBean.BdsBean minus guid, createTime and ggInfo,
     * but it is a separate class, so objects of the two types cannot be assigned to each other.
     */
    public static class DataBean {

        private long htmlKey;
        private long bdKey;
        private String ggName;
        private String ggType;
        private String fabuTime;

        public long getHtmlKey() {
            return htmlKey;
        }

        public void setHtmlKey(long htmlKey) {
            this.htmlKey = htmlKey;
        }

        public long getBdKey() {
            return bdKey;
        }

        public void setBdKey(long bdKey) {
            this.bdKey = bdKey;
        }

        public String getGgName() {
            return ggName;
        }

        public void setGgName(String ggName) {
            this.ggName = ggName;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public void setFabuTime(String fabuTime) {
            this.fabuTime = fabuTime;
        }
    }
}
