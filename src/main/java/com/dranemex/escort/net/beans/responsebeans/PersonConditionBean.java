/*
 * Response payload made of a list of DataBean nodes, given to BaseResponseBean as its type
 * argument. The nodes can nest through majorList.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class PersonConditionBean extends BaseResponseBean<List<PersonConditionBean.DataBean>> {

    public static class DataBean {

        private String staffId;
        private String typeName;
        /**
         * Has the same type as its enclosing class, so the entries form a tree whose depth depends
         * only on the data; recursive code must handle a null or empty list at the leaves.
         */
        private List<DataBean> majorList;

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }


        public List<DataBean> getMajorList() {
            return majorList;
        }

        public void setMajorList(List<DataBean> majorList) {
            this.majorList = majorList;
        }
    }
}
