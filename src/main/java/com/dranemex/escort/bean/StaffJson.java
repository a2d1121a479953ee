/*
 * Holds two register strings and renders them as a JSON object text in which both keys are always
 * present.
 */
package com.dranemex.escort.bean;

public class StaffJson {
    /**
     * The "" defaults are always overwritten by the constructor, so a null argument stays null.
     */
    private String registerTypeLevel = "";
    private String registerMajor = "";

    public StaffJson(String registerTypeLevel, String registerMajor) {
        this.registerTypeLevel = registerTypeLevel;
        this.registerMajor = registerMajor;
    }

    public String getRegisterTypeLevel() {
        return registerTypeLevel;
    }

    public void setRegisterTypeLevel(String registerTypeLevel) {
        this.registerTypeLevel = registerTypeLevel;
    }

    public String getRegisterMajor() {
        return registerMajor;
    }

    public void setRegisterMajor(String registerMajor) {
        this.registerMajor = registerMajor;
    }

    @Override
    public String toString() {
        // A null field prints as "null" inside the quotes, and values are not escaped.
        String result = "{\"registerTypeLevel\":\"" + registerTypeLevel + "\",\"registerMajor\":"
                + "\"" + registerMajor + "\"}";
        return result;
    }
}
