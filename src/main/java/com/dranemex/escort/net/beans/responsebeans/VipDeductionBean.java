/*
 * Holds a deduction quote made of two parallel groups of days, deductionMoney and vip, with the
 * second group's names prefixed by second, plus a total. The class does no arithmetic: total is
 * stored as given and is never derived from the two deduction amounts. toString prints all seven
 * fields in declaration order.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class VipDeductionBean {

    /**
     * days : 30
     * deductionMoney : 360
     * vip : 1
     */

    private int days;
    /**
     * Money is held as a double, so a sum such as 0.1 plus 0.2 gives 0.30000000000000004 rather
     * than an exact decimal.
     */
    private double deductionMoney;
    private int vip;

    private int secondDays;
    private double secondDeductionMoney;
    private int secondVip;

    /**
     * Not recalculated when other fields change, so it reflects only the last setTotal call.
     */
    private double total;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public double getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(double deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSecondDays() {
        return secondDays;
    }

    public void setSecondDays(int secondDays) {
        this.secondDays = secondDays;
    }

    public double getSecondDeductionMoney() {
        return secondDeductionMoney;
    }

    public void setSecondDeductionMoney(double secondDeductionMoney) {
        this.secondDeductionMoney = secondDeductionMoney;
    }

    public int getSecondVip() {
        return secondVip;
    }

    public void setSecondVip(int secondVip) {
        this.secondVip = secondVip;
    }

    @Override
    public String toString() {
        return "VipDeductionBean{" +
                "days=" + days +
                ", deductionMoney=" + deductionMoney +
                ", vip=" + vip +
                ", secondDays=" + secondDays +
                ", secondDeductionMoney=" + secondDeductionMoney +
                ", secondVip=" + secondVip +
                ", total=" + total +
                '}';
    }
}
