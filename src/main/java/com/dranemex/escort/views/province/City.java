package com.dranemex.escort.views.province;

import android.text.TextUtils;

/**
 * A province of the alphabetical picker: its name, its pinyin (for the letter section) and
 * whether it is checked.
 */
public class City {
    private String province;
    private String pinyin;
    private boolean checked;

    public City(String province, String pinyin) {
        this.province = province;
        this.pinyin = pinyin;
    }

    public String getProvince() {
        return province;
    }

    /**
     * The upper-case first letter of the pinyin, or "#" when it does not start with a letter.
     */
    public String getSection() {
        // Null or empty pinyin also goes under "#".
        if (TextUtils.isEmpty(pinyin) || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        // Only the first character counts, so "beijing" gives "B".
        return pinyin.substring(0, 1).toUpperCase();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
