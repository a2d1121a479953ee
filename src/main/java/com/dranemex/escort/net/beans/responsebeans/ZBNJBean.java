/*
 * BaseResponseBean wraps a DataBean holding a page of GgBean rows plus lastCondition; unlike
 * SearchByYejiResult, it has no total field, so the row count comes only from rows.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 招标拟建列表 (queryZBNJ); DataBean 也单独作为 data 返回
 */
public class ZBNJBean extends BaseResponseBean<ZBNJBean.DataBean> {

    public static class DataBean {

        private List<GgBean> rows;
        private LastConditionBean lastCondition;

        public List<GgBean> getRows() {
            return rows;
        }

        public void setRows(List<GgBean> rows) {
            this.rows = rows;
        }

        public LastConditionBean getLastCondition() {
            return lastCondition;
        }

        public void setLastCondition(LastConditionBean lastCondition) {
            this.lastCondition = lastCondition;
        }

        /**
         * Holds a single string, diqu; it stays null if the response omits lastCondition's fields,
         * and the whole object is null if lastCondition itself is absent.
         */
        public static class LastConditionBean {

            private String diqu;

            public String getDiqu() {
                return diqu;
            }

            public void setDiqu(String diqu) {
                this.diqu = diqu;
            }
        }
    }
}
