/*
 * Holds two static text helpers for a circular text image: a random pick from a one-entry color
 * list and the first character of a string, uppercased if it is a letter. A lazily built singleton
 * is reached through a nested holder class, though neither helper reads instance state.
 */
package com.dranemex.escort.views.CircleTextImage;

import java.util.ArrayList;
import java.util.List;

public class CircleTextImageUtil {


    public static final CircleTextImageUtil getInstance() {
        return CircleTextImageUtil.CircleTextImageUtilHolder.INSTANCE;
    }

    private CircleTextImageUtil() {
    }

    /**
     * 获取随机颜色
     */
    public static String getRandomColor() {

        List<String> colorList = new ArrayList<>();
        colorList.add("#7DB3D9");
        // Math.random() lies in [0, 1), so random * size floors to an index from 0 to size - 1;
        // with one color the index is always 0.
        double random = Math.random();
        return colorList.get((int) (random * colorList.size()));
    }

    /**
     * 截取第一个字符，字母转为大写
     */
    public static String subFirstCharacter(String str) {
        String newString = "";
        // An empty string makes charAt(0) throw StringIndexOutOfBoundsException, and a null one
        // throws NullPointerException.
        char firstCharacter = str.charAt(0);
        if (Character.isLetter(firstCharacter)) {
            newString += Character.toUpperCase(str.charAt(0));
        } else {
            newString += str.charAt(0);
        }
        return newString;
    }

    private static class CircleTextImageUtilHolder {
        private static final CircleTextImageUtil INSTANCE = new CircleTextImageUtil();
    }
}
