/*
 * Holds a project detail response: BaseResponseBean takes the nested DataBean, which carries
 * several strings, a show-follow flag, an int follow status, an untyped budget and a nested
 * InfoBean with eight string fields. Every member is a plain accessor, with no parsing or checks.
 * InfoBean's fields start as empty strings, while DataBean's reference fields, including info
 * itself, start null.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class ZbnjProjectDetailBean extends BaseResponseBean<ZbnjProjectDetailBean.DataBean> {


    public static class DataBean {
        /**
         * name :
         * ggStartTime : 2020-09-19
         * ggType : 结果公示
         * isShowFollow : true
         * followStatus : 0
         * diQu :
         * budget : null
         * page :
         */

        private String name;
        private String ggStartTime;
        private String ggType;
        /**
         * The boolean is named isShowFollow, with accessors isIsShowFollow and setIsShowFollow.
         * JavaBeans introspection therefore finds a property named isShowFollow, matching the
         * field name.
         */
        private boolean isShowFollow;
        /**
         * An int that this class never interprets; it is only stored and returned.
         */
        private int followStatus;
        private String diQu;
        /**
         * Declared as Object, so whatever the setter receives, null included, comes back
         * unchanged. Callers must check its runtime type before using it as a number.
         */
        private Object budget;
        private String page;
        /**
         * Starts null. Code reaching InfoBean fields through getInfo must check for null first,
         * even though InfoBean's own fields default to empty strings.
         */
        private InfoBean info;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGgStartTime() {
            return ggStartTime;
        }

        public void setGgStartTime(String ggStartTime) {
            this.ggStartTime = ggStartTime;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public boolean isIsShowFollow() {
            return isShowFollow;
        }

        public void setIsShowFollow(boolean isShowFollow) {
            this.isShowFollow = isShowFollow;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public String getDiQu() {
            return diQu;
        }

        public void setDiQu(String diQu) {
            this.diQu = diQu;
        }

        public Object getBudget() {
            return budget;
        }

        public void setBudget(Object budget) {
            this.budget = budget;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Eight string fields, each initialised to "", so a fresh instance yields empty text from
         * every getter. A setter called with null still stores null.
         */
        public static class InfoBean {

            private String xmmc = "";
            private String xmdz = "";
            private String xmtz = "";
            private String xmzt = "";
            private String xmdw = "";
            private String xmdm = "";
            private String fabu_time = "";
            private String xmgk = "";

            public String getXmmc() {
                return xmmc;
            }

            public void setXmmc(String xmmc) {
                this.xmmc = xmmc;
            }

            public String getXmdz() {
                return xmdz;
            }

            public void setXmdz(String xmdz) {
                this.xmdz = xmdz;
            }

            public String getXmtz() {
                return xmtz;
            }

            public void setXmtz(String xmtz) {
                this.xmtz = xmtz;
            }

            public String getXmzt() {
                return xmzt;
            }

            public void setXmzt(String xmzt) {
                this.xmzt = xmzt;
            }

            public String getXmdw() {
                return xmdw;
            }

            public void setXmdw(String xmdw) {
                this.xmdw = xmdw;
            }

            public String getXmdm() {
                return xmdm;
            }

            public void setXmdm(String xmdm) {
                this.xmdm = xmdm;
            }

            public String getFabu_time() {
                return fabu_time;
            }

            public void setFabu_time(String fabu_time) {
                this.fabu_time = fabu_time;
            }

            public String getXmgk() {
                return xmgk;
            }

            public void setXmgk(String xmgk) {
                this.xmgk = xmgk;
            }
        }
    }
}
