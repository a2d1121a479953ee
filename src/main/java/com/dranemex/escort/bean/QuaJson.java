/*
 * Builds a JSON object text from up to four layer strings and a level. setData fills the fields
 * from a list and toString renders them, dropping empty middle layers. For example, the list
 * ["A","B","L"] sets layer one to A, layer two to B and the level to L. It then renders as
 * {"quaLayerOne":"A","quaLayerTwo":"B","quaLevel":"L"}.
 */
package com.dranemex.escort.bean;

import java.util.List;

public class QuaJson {
    /**
     * Each field starts as "" so toString's equals checks do not meet null unless a setter passes
     * one in.
     */
    private String quaLayerOne = "";
    private String quaLayerTwo = "";
    private String quaLayerThree = "";
    private String quaLayerFour = "";
    private String quaLevel = "";

    public String getQuaLayerOne() {
        return quaLayerOne;
    }

    public void setQuaLayerOne(String quaLayerOne) {
        this.quaLayerOne = quaLayerOne;
    }

    public String getQuaLayerTwo() {
        return quaLayerTwo;
    }

    public void setQuaLayerTwo(String quaLayerTwo) {
        this.quaLayerTwo = quaLayerTwo;
    }

    public String getQuaLayerThree() {
        return quaLayerThree;
    }

    public void setQuaLayerThree(String quaLayerThree) {
        this.quaLayerThree = quaLayerThree;
    }

    public String getQuaLayerFour() {
        return quaLayerFour;
    }

    public void setQuaLayerFour(String quaLayerFour) {
        this.quaLayerFour = quaLayerFour;
    }

    public String getQuaLevel() {
        return quaLevel;
    }

    public void setQuaLevel(String quaLevel) {
        this.quaLevel = quaLevel;
    }

    @Override
    public String toString() {
        // All five keys are written first; values are inserted as they are, with no escaping.
        String result = "{\"quaLayerOne\":\"" + quaLayerOne + "\",\"quaLayerTwo\":\"" + quaLayerTwo
                + "\",\"quaLayerThree\":\"" + quaLayerThree + "\",\"quaLayerFour\":\"" + quaLayerFour
                + "\",\"quaLevel\":\"" + quaLevel + "\"}";
        // Only layers two to four are stripped; layer one and the level always stay. Each removed
        // pattern includes its trailing comma, which is always there because quaLevel follows.
        if (quaLayerTwo.equals("")) {
            result = result.replace("\"quaLayerTwo\":\"\",", "");
        }
        if (quaLayerThree.equals("")) {
            result = result.replace("\"quaLayerThree\":\"\",", "");
        }
        if (quaLayerFour.equals("")) {
            result = result.replace("\"quaLayerFour\":\"\",", "");
        }

        return result;
    }

    /**
     * The last element always goes to the level and the ones before it fill layers in order.
     * Fields that the chosen case does not name keep their earlier values.
     */
    public void setData(List<String> list) {
        switch (list.size()) {
            case 5:
                this.setQuaLayerOne(list.get(0));
                this.setQuaLayerTwo(list.get(1));
                this.setQuaLayerThree(list.get(2));
                this.setQuaLayerFour(list.get(3));
                this.setQuaLevel(list.get(4));
                break;
            case 4:
                this.setQuaLayerOne(list.get(0));
                this.setQuaLayerTwo(list.get(1));
                this.setQuaLayerThree(list.get(2));
                this.setQuaLevel(list.get(3));
                break;
            case 3:
                this.setQuaLayerOne(list.get(0));
                this.setQuaLayerTwo(list.get(1));
                this.setQuaLevel(list.get(2));
                break;
            case 2:
                this.setQuaLayerOne(list.get(0));
                this.setQuaLevel(list.get(1));
                break;
            // Lists of any other size, including empty ones, leave every field unchanged.
            default:

                break;
        }
    }
}
