/*
 * Detail model for one project with its items. DataBean holds the project-level fields and a list
 * of BdsBean items. Each BdsBean can carry one GgInfoBean, which in turn lists TbDetailBean
 * entries. Two getters do more than return a field: getKzj turns a stored BigDecimal into display
 * text, and TbDetailBean.getPrice turns a stored string into a double, so what they return differs
 * in type from what their setters take.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * DataBean is the type argument given to BaseResponseBean for this response.
 */
public class ProjectDetailBean extends BaseResponseBean<ProjectDetailBean.DataBean> {


    public static class DataBean {

        /**
         * Declared int here, while the bdKey fields in BdsBean and in the other beans of this
         * package are long.
         */
        private int bdKey;
        private String bdName;
        private String bdBh;
        private int followStatus;
        /**
         * Typed as Object, so it keeps whatever value was assigned; callers must check its runtime
         * type before any cast.
         */
        private Object updateNews;
        private String zbrName;
        private String xzqh;
        private List<BdsBean> bds;

        public String getXzqh() {
            return xzqh;
        }

        public void setXzqh(String xzqh) {
            this.xzqh = xzqh;
        }

        public int getBdKey() {
            return bdKey;
        }

        public void setBdKey(int bdKey) {
            this.bdKey = bdKey;
        }

        public String getBdName() {
            return bdName;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public String getBdBh() {
            return bdBh;
        }

        public void setBdBh(String bdBh) {
            this.bdBh = bdBh;
        }

        public String getZbrName() {
            return zbrName;
        }

        public void setZbrName(String zbrName) {
            this.zbrName = zbrName;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public Object getUpdateNews() {
            return updateNews;
        }

        public void setUpdateNews(Object updateNews) {
            this.updateNews = updateNews;
        }

        public List<BdsBean> getBds() {
            return bds;
        }

        public void setBds(List<BdsBean> bds) {
            this.bds = bds;
        }

        /**
         * One item of the project; it has its own bdKey, and ggInfo holds the nested details.
         */
        public static class BdsBean {

            private long htmlKey;
            /**
             * Typed as Object, like updateNews, so its runtime type is whatever the assigning code
             * supplied.
             */
            private Object guid;
            private long bdKey;
            private String ggName;
            private String ggType;
            private String fabuTime;
            /**
             * A String, while the createTime in OrderInfoBean.OrdersBean is a long; the two are
             * not interchangeable.
             */
            private String createTime;

            private GgInfoBean ggInfo;

            public long getHtmlKey() {
                return htmlKey;
            }

            public void setHtmlKey(long htmlKey) {
                this.htmlKey = htmlKey;
            }

            public Object getGuid() {
                return guid;
            }

            public void setGuid(Object guid) {
                this.guid = guid;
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

            public GgInfoBean getGgInfo() {
                return ggInfo;
            }

            public void setGgInfo(GgInfoBean ggInfo) {
                this.ggInfo = ggInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public static class GgInfoBean {

                /**
                 * Stored as a BigDecimal, but only its rounded text is exposed; there is no getter
                 * that returns the number itself.
                 */
                private BigDecimal kzj;
                private String zbr;
                private String zbdl;
                /**
                 * Field names with underscores are kept as they are, and the accessor names follow
                 * them.
                 */
                private String bm_endtime;
                private String bzj_time;
                private String zhongbiaojia;
                private String kb_time;
                private String tb_endtime;
                private String zhongbiao_hxr;
                private String bd_guid;
                private String xmjl;
                private String xmjl_dj;
                private String xmjl_zsbh;

                public String getXmjl_dj() {
                    return xmjl_dj;
                }

                public void setXmjl_dj(String xmjl_dj) {
                    this.xmjl_dj = xmjl_dj;
                }

                public String getXmjl_zsbh() {
                    return xmjl_zsbh;
                }

                public void setXmjl_zsbh(String xmjl_zsbh) {
                    this.xmjl_zsbh = xmjl_zsbh;
                }

                /**
                 * Declared here among the methods; it behaves the same as any field declared at
                 * the top.
                 */
                private List<TbDetailBean> tbDetail;

                /**
                 * Returns "-" when no value is set. Otherwise setScale(0, ROUND_FLOOR) drops the
                 * fraction toward negative infinity, so 12345.67 gives "12345" and -2.5 gives
                 * "-3". toPlainString avoids exponent notation, so a value held as 1E+5 prints
                 * "100000".
                 */
                public String getKzj() {
                    return kzj != null ? kzj.setScale(0,BigDecimal.ROUND_FLOOR).toPlainString() : "-";
                }

                /**
                 * Takes a BigDecimal, while getKzj returns a String, so the value cannot be read
                 * back unchanged through the getter.
                 */
                public void setKzj(BigDecimal kzj) {
                    this.kzj = kzj;
                }

                public String getZbr() {
                    return zbr;
                }

                public void setZbr(String zbr) {
                    this.zbr = zbr;
                }

                public String getZbdl() {
                    return zbdl;
                }

                public void setZbdl(String zbdl) {
                    this.zbdl = zbdl;
                }

                public String getBm_endtime() {
                    return bm_endtime;
                }

                public void setBm_endtime(String bm_endtime) {
                    this.bm_endtime = bm_endtime;
                }

                public String getBzj_time() {
                    return bzj_time;
                }

                public void setBzj_time(String bzj_time) {
                    this.bzj_time = bzj_time;
                }

                public String getZhongbiaojia() {
                    return zhongbiaojia;
                }

                public void setZhongbiaojia(String zhongbiaojia) {
                    this.zhongbiaojia = zhongbiaojia;
                }

                public String getKb_time() {
                    return kb_time;
                }

                public void setKb_time(String kb_time) {
                    this.kb_time = kb_time;
                }

                public String getTb_endtime() {
                    return tb_endtime;
                }

                public void setTb_endtime(String tb_endtime) {
                    this.tb_endtime = tb_endtime;
                }

                public String getZhongbiao_hxr() {
                    return zhongbiao_hxr;
                }

                public void setZhongbiao_hxr(String zhongbiao_hxr) {
                    this.zhongbiao_hxr = zhongbiao_hxr;
                }

                public String getBd_guid() {
                    return bd_guid;
                }

                public void setBd_guid(String bd_guid) {
                    this.bd_guid = bd_guid;
                }

                public String getXmjl() {
                    return xmjl;
                }

                public void setXmjl(String xmjl) {
                    this.xmjl = xmjl;
                }

                public List<TbDetailBean> getTbDetail() {
                    return tbDetail;
                }

                public void setTbDetail(List<TbDetailBean> tbDetail) {
                    this.tbDetail = tbDetail;
                }

                /**
                 * A bidder entry. It implements Serializable, and both fields are Strings, so
                 * standard Java serialization can write it.
                 */
                public static class TbDetailBean implements Serializable{

                    private String tbr;
                    /**
                     * Kept as the raw String; every read goes through getPrice, which converts it,
                     * so the raw text is never returned.
                     */
                    private String price;

                    /**
                     * Calls StringUtil.decodeToDouble on each read rather than caching a result,
                     * so a later setPrice is reflected at once. The setter takes a String but this
                     * returns a double.
                     */
                    public double getPrice() {
                        return StringUtil.decodeToDouble(price);
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getTbr() {
                        return tbr;
                    }

                    public void setTbr(String tbr) {
                        this.tbr = tbr;
                    }
                }
            }
        }
    }
}
