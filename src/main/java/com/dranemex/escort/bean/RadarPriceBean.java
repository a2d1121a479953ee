/*
 * Holds one budget option: its description, its budget text and two separate flags, selected and
 * click.
 */
package com.dranemex.escort.bean;

public class RadarPriceBean {
    private String descripe;
    private boolean selected;
    /**
     * The constructor does not set this, so it starts false until setClick runs; it changes
     * independently of selected.
     */
    private boolean isClick;
    private String budget;

    public RadarPriceBean(String descripe, String budget, boolean selected) {
        this.descripe = descripe;
        this.selected = selected;
        this.budget = budget;
    }

    public String getDescripe() {
        return descripe;
    }

    public void setDescripe(String descripe) {
        this.descripe = descripe;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Writes only the click flag and leaves selected as it is.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isClick() {
        return isClick;
    }
}
