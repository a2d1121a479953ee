/*
 * Holds a list of ListBean entries, each with four String fields and plain accessors. The list is
 * null until set and is stored without copying.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 月刊列表
 */
public class MonthlyInfoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id is a String, not a number, and modifyTimeText is kept as text, so ordering entries by
         * time needs parsing. image is stored as given, with no check of its form.
         */
        private String id;
        private String image;
        private String articleName;
        private String modifyTimeText;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getArticleName() {
            return articleName;
        }

        public void setArticleName(String articleName) {
            this.articleName = articleName;
        }

        public String getModifyTimeText() {
            return modifyTimeText;
        }

        public void setModifyTimeText(String modifyTimeText) {
            this.modifyTimeText = modifyTimeText;
        }
    }
}
