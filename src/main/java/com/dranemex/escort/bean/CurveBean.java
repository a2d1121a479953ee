/*
 * Holds one point of a year/month series with a year value and a month value. It is set through
 * the constructor or the setters, and toString gives a readable text for debugging.
 */
package com.dranemex.escort.bean;

public class CurveBean {

    private int year;
    private int month;
    /**
     * Boxed Float, so either value may be null; unboxing a null one into a primitive float throws.
     */
    private Float yearValue;
    private Float monthValue;

    public CurveBean(int year, int month, Float yearValue, Float monthValue) {
        this.year = year;
        this.month = month;
        this.yearValue = yearValue;
        this.monthValue = monthValue;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public Float getYearValue() {
        return yearValue;
    }

    public void setYearValue(Float yearValue) {
        this.yearValue = yearValue;
    }

    public Float getMonthValue() {
        return monthValue;
    }

    public void setMonthValue(Float monthValue) {
        this.monthValue = monthValue;
    }

    @Override
    public String toString() {
        // A null value prints as the word null.
        return "CurveBean{" +
                "year=" + year +
                ", month=" + month +
                ", yearValue=" + yearValue +
                ", monthValue=" + monthValue +
                '}';
    }
}
