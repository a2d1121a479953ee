/*
 * Two-level address tree read from JSON. Each entry has a name, a code and a list of children, and
 * each child has only its own name and code, so the tree goes no deeper.
 */
package com.dranemex.escort.bean;

import java.util.List;

/**
 * 省市地址, 由 assets 的 address.json / four_city_address.json 解析
 */
public class AddressBean {

    private String name;
    private String code;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {

        private String name;
        private String code;

        /**
         * Leaves name and code null, for parsers that create the object before filling it.
         */
        public ChildrenBean() {
        }

        /**
         * Sets only the name; code stays null.
         */
        public ChildrenBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
