/*
 * Response model for a list of projects, given to BaseResponseBean as List<DataBean>. Each
 * DataBean holds a project's keys, a follow status and the name and start time of its latest item.
 * Every accessor just reads or writes its field.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * The type argument is a List, so the payload is a bare list of entries, not an object that wraps
 * one.
 */
public class ProjectListBean extends BaseResponseBean<List<ProjectListBean.DataBean>> {
    public static class DataBean {
        private long bdKey;
        private String bdName;
        /**
         * A raw int, as in ProjectDetailBean.DataBean; this class defines no named values for it.
         */
        private int followStatus;
        private String ggType;
        private String lastedGGName;
        /**
         * Kept as an unparsed String, so ordering entries by it is text comparison unless the
         * caller parses it first.
         */
        private String lastedGGStartTime;

        /**
         * A separate key from bdKey; both are longs and each one is set only through its own
         * setter.
         */
        private long htmlKey;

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

        public String getBdName() {
            return bdName;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public String getLastedGGName() {
            return lastedGGName;
        }

        public void setLastedGGName(String lastedGGName) {
            this.lastedGGName = lastedGGName;
        }

        public String getLastedGGStartTime() {
            return lastedGGStartTime;
        }

        public void setLastedGGStartTime(String lastedGGStartTime) {
            this.lastedGGStartTime = lastedGGStartTime;
        }

    }

}
