/*
 * Plain holder for a count, an int recommendType and two boolean flags. Unset flags read false and
 * unset numbers read zero.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class RecommendCodeBean {

    private int num;
    private boolean buyerJE;
    /**
     * The int code is neither checked nor enumerated here; any value is stored as given.
     */
    private int recommendType;
    private boolean buyerJF;

    public boolean isBuyerJF() {
        return buyerJF;
    }

    public void setBuyerJF(boolean buyerJF) {
        this.buyerJF = buyerJF;
    }

    public boolean isBuyerJE() {
        return buyerJE;
    }

    public void setBuyerJE(boolean buyerJE) {
        this.buyerJE = buyerJE;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
