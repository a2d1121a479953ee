/*
 * Stores remainJF as a long, and recommendNum and totalJF as ints; all three read zero if never
 * set.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class RecommendDetailBean {

    /**
     * remainJF is a long while totalJF is an int, so the two do not share a range.
     */
    private long remainJF;

    private int recommendNum;
    private int totalJF;

    public long getRemainJF() {
        return remainJF;
    }

    public void setRemainJF(long remainJF) {
        this.remainJF = remainJF;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public int getTotalJF() {
        return totalJF;
    }

    public void setTotalJF(int totalJF) {
        this.totalJF = totalJF;
    }
}
