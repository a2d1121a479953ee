/*
 * Pairs a profession name with a time string, both set in the constructor and changeable through
 * setters.
 */
package com.dranemex.escort.bean;

public class ProfessionBean {
    private String professionName;
    /**
     * Kept as given; nothing here parses or checks its format.
     */
    private String time;

    public ProfessionBean(String professionName, String time) {
        this.professionName = professionName;
        this.time = time;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
