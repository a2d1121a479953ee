/*
 * One selectable option: typeName is shown, value is sent, and selected marks whether it is
 * chosen. The selection lives on the bean, so clearing a picker means setting selected to false on
 * each item or rebuilding the list.
 */
package com.dranemex.escort.bean;

/**
 * 可选的类型 (公告类型, 行业等); value 为提交给接口的值
 */
public class RadarTypeBean {

    private String typeName;
    private boolean selected;
    private String value;

    public RadarTypeBean(String typeName, boolean selected, String value) {
        this.typeName = typeName;
        this.selected = selected;
        this.value = value;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
