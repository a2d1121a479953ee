/*
 * Types its response payload as a list of DataBean, each holding one int newsType that reads 0 if
 * never set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 未关注的企业动态类型
 */
public class CompanyUnstartTypeBean extends BaseResponseBean<List<CompanyUnstartTypeBean.DataBean>> {

    public static class DataBean {

        private int newsType;

        public int getNewsType() {
            return newsType;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }
    }
}
