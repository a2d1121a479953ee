/*
 * Carries a list position and a new followed flag to a screen that redraws that row. The position
 * must match the receiving list's index, or the wrong row changes.
 */
package com.dranemex.escort.bean;

/**
 * 列表中某一项关注状态的变化 ("update_company_collect")
 */
public class HeartUpdateBean {

    private int position;
    private boolean update;

    public HeartUpdateBean(int position, boolean update) {
        this.position = position;
        this.update = update;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
