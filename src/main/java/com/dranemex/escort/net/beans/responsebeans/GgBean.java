/*
 * Holds one list item: mostly strings, plus a long htmlKey, a nested InfoBean of further strings,
 * and an isRead flag that starts false. Two fields accept alternate JSON keys through Gson's
 * SerializedName. Three getters turn stored text into numbers: getPrice through
 * StringUtil.decodeToFloat, and the two InfoBean getters through Double.parseDouble guarded by
 * StringUtil.isNumer, falling back to 0.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.google.gson.annotations.SerializedName;
import com.dranemex.escort.utils.StringUtil;

public class GgBean {


    private boolean isRead = false;
    /**
     * Gson reads this field from either fabuTime or faBuTime and writes it out as fabuTime.
     */
    @SerializedName(alternate = {"faBuTime"}, value = "fabuTime")
    private String fabuTime;

    private String ggType;

    private String price;

    private String page;

    private String ggName;

    /**
     * Here the primary key is hangYe and the field's own spelling hangye is the alternate, so
     * serialized output uses hangYe.
     */
    @SerializedName(alternate = {"hangye"}, value = "hangYe")
    private String hangye;

    private String diqu;

    private InfoBean info;

    private long htmlKey;

    public long getHtmlKey() {
        return htmlKey;
    }

    public void setHtmlKey(long htmlKey) {
        this.htmlKey = htmlKey;
    }

    public String getGgName() {
        return ggName;
    }

    public void setGgName(String ggName) {
        this.ggName = ggName;
    }


    public String getDiqu() {
        return diqu;
    }

    public void setDiqu(String diqu) {
        this.diqu = diqu;
    }

    public String getFabuTime() {
        return fabuTime;
    }

    public void setFabuTime(String fabuTime) {
        this.fabuTime = fabuTime;
    }

    public String getGgType() {
        return ggType;
    }

    public void setGgType(String ggType) {
        this.ggType = ggType;
    }

    /**
     * The price is stored as text and decoded to float on every call; the setter keeps the string
     * exactly as given.
     */
    public float getPrice() {
        return StringUtil.decodeToFloat(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every value is held as a string. getZhongbiaojia and getKzj return doubles parsed from their
     * text, while the other getters return the text unchanged.
     */
    public static class InfoBean {
        private String zhaobiaoren;
        private String zhongbiaojia;
        private String zhongbiaoren;
        private String zbdl;
        private String kzj;
        private String xmjl;
        private String pingtai;

        public String getZhaobiaoren() {
            return zhaobiaoren;
        }

        public void setZhaobiaoren(String zhaobiaoren) {
            this.zhaobiaoren = zhaobiaoren;
        }

        /**
         * Parses only when StringUtil.isNumer accepts the text and otherwise returns 0, so 0
         * stands both for a real zero and for text that failed the check. For example, if isNumer
         * accepts "1500.5", the result is 1500.5.
         */
        public double getZhongbiaojia() {
            if (StringUtil.isNumer(zhongbiaojia)) {
                return Double.parseDouble(zhongbiaojia);
            } else {
                return 0;
            }
        }

        public void setZhongbiaojia(String zhongbiaojia) {
            this.zhongbiaojia = zhongbiaojia;
        }

        public String getZhongbiaoren() {
            return zhongbiaoren;
        }

        public void setZhongbiaoren(String zhongbiaoren) {
            this.zhongbiaoren = zhongbiaoren;
        }

        public String getZbdl() {
            return zbdl;
        }

        public void setZbdl(String zbdl) {
            this.zbdl = zbdl;
        }

        /**
         * Uses the same check-then-parse as getZhongbiaojia, with 0 when the check fails.
         */
        public double getKzj() {
            if (StringUtil.isNumer(kzj)) {
                return Double.parseDouble(kzj);
            } else {
                return 0;
            }
        }

        public void setKzj(String kzj) {
            this.kzj = kzj;
        }

        public String getXmjl() {
            return xmjl;
        }

        public void setXmjl(String xmjl) {
            this.xmjl = xmjl;
        }

        public String getPingtai() {
            return pingtai;
        }

        public void setPingtai(String pingtai) {
            this.pingtai = pingtai;
        }


    }
}
