/*
 * One performance condition for a combined search, written out as JSON. Every value, including
 * money amounts and times, is a String, so it goes out as a JSON string: minMoney "100" becomes
 * "minMoney":"100", not a number.
 */
package com.dranemex.escort.bean;

import com.google.gson.Gson;

/**
 * 组合搜索的一个业绩条件. toString() 输出 JSON 对象, List 的 toString() 即作为 "projectJson" 提交;
 * 未设置的字段 (null) 不输出.
 */
public class ProjectJson {

    private String startTime;
    private String endTime;
    private String keyWord;
    private String minMoney;
    private String maxMoney;
    private String companyName;
    private String excludeKeyWord;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getExcludeKeyWord() {
        return excludeKeyWord;
    }

    public void setExcludeKeyWord(String excludeKeyWord) {
        this.excludeKeyWord = excludeKeyWord;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. The field names become the JSON keys, so renaming a
        // field changes what the server receives. Example: with only keyWord "road" set, the
        // result is {"keyWord":"road"}.
        return new Gson().toJson(this);
    }
}
