/*
 * Holds the qualification search conditions as a response whose payload is a list of top-level
 * DataBean nodes. Each node can hold further DataBean nodes in its child list, so the whole
 * payload forms a tree of any depth.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class ZizhiConditionBean extends BaseResponseBean<List<ZizhiConditionBean.DataBean>> {

    /**
     * One node of the condition tree. Every field is a plain mutable value set through its setter,
     * with no checks, so an unset field keeps Java's default of null, zero or false.
     */
    public static class DataBean {
        private String compareSign;
        private long quaId;
        private String typeName;
        private int parentId;
        private boolean isDeleted;
        private boolean haveChildren;
        /**
         * Child nodes of the same type. Nothing here keeps this list in step with haveChildren, so
         * it can be null or empty whatever that flag says.
         */
        private List<DataBean> childrenQuaList;

        public String getCompareSign() {
            return compareSign;
        }

        public void setCompareSign(String compareSign) {
            this.compareSign = compareSign;
        }

        public long getQuaId() {
            return quaId;
        }

        public void setQuaId(long quaId) {
            this.quaId = quaId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public boolean isHaveChildren() {
            return haveChildren;
        }

        public void setHaveChildren(boolean haveChildren) {
            this.haveChildren = haveChildren;
        }

        public List<DataBean> getChildrenQuaList() {
            return childrenQuaList;
        }

        public void setChildrenQuaList(List<DataBean> childrenQuaList) {
            this.childrenQuaList = childrenQuaList;
        }
    }
}
