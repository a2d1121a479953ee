/*
 * Holds two independent string lists, industry and type, each null until set and stored without
 * copying, so callers must check for null.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 行业与类型的选项
 */
public class IndustryBean {

    private List<String> industry;
    private List<String> type;

    public List<String> getIndustry() {
        return industry;
    }

    public void setIndustry(List<String> industry) {
        this.industry = industry;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
