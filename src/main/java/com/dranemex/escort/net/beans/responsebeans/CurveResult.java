/*
 * Carries a consumption-curve response by parameterizing BaseResponseBean with DataBean, which
 * holds an xzqh string, a rows list and a yearRateList. Rows mixes two shapes in one list, as the
 * sample shows: monthly entries with xflv_m and t_month, and yearly ones with xflv_y and t_year.
 * Rates are stored as strings, and every rate getter converts them to float through
 * StringUtil.decodeToFloat on each call, so callers see only the converted value.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/****
 * 地图 -- 消费曲线
 * ***/
public class CurveResult extends BaseResponseBean<CurveResult.DataBean> implements Serializable {

    /**
     * code : 200
     * data : {"rows":[{"xflv_m":"1.005263157895","t_month":1},{"xflv_m":"1.009559785701","t_month":2},{"xflv_m":"1.010282167042","t_month":3},{"xflv_m":"1.014882026681","t_month":4},{"xflv_m":"1.014778098257","t_month":5},{"xflv_m":"1.015865415387","t_month":6},{"xflv_m":"1.018654355138","t_month":7},{"xflv_m":"1.018374224652","t_month":8},{"xflv_m":"1.021150095497","t_month":9},{"xflv_m":"1.034834053581","t_month":10},{"xflv_m":"1.036326214524","t_month":11},{"xflv_m":"1.017734354429","t_month":12},{"xflv_m":"1.013420949617","t_month":13},{"xflv_m":"1.038220236277","t_month":14},{"xflv_y":"1.01","t_year":2017},{"xflv_y":"1.02","t_year":2018},{"xflv_y":"1.03","t_year":2019},{"xflv_y":"1.03","t_year":2020},{"xflv_y":"0.99","t_year":2021}],"xzqh":"131000000000","yearRateList":[{"xflv_y":"1.030415291923","t_year":2018},{"xflv_y":"0.994856974066","t_year":2019},{"xflv_y":"0.999369399972","t_year":2020},{"xflv_y":"0.986033228782","t_year":2021}]}
     * message : 业绩
     */

    public static class DataBean {

        private String xzqh;
        private List<YearRateListBean> yearRateList;
        private List<RowsBean> rows;

        public String getXzqh() {
            return xzqh;
        }

        public void setXzqh(String xzqh) {
            this.xzqh = xzqh;
        }

        public List<YearRateListBean> getYearRateList() {
            return yearRateList;
        }

        public void setYearRateList(List<YearRateListBean> yearRateList) {
            this.yearRateList = yearRateList;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Each row usually fills one pair. In the sample, the first 14 entries carry t_month 1 to
         * 14 and the last five carry t_year 2017 to 2021. So for a monthly row t_year stays 0 and
         * the xflv_y string stays null, and the reverse holds for a yearly row.
         */
        public static class RowsBean {
            /**
             * xflv_m : 1.005263157895
             * t_month : 1
             */

            private String xflv_m;
            private int t_month;
            private String xflv_y;
            private int t_year;


            /**
             * Converts on every call without caching; for a yearly row xflv_m is null, so the
             * result then rests on how decodeToFloat treats null.
             */
            public float getXflv_m() {
                return StringUtil.decodeToFloat(xflv_m);
            }

            public void setXflv_m(String xflv_m) {
                this.xflv_m = xflv_m;
            }

            public int getT_month() {
                return t_month;
            }

            public void setT_month(int t_month) {
                this.t_month = t_month;
            }

            /**
             * Returns a float, so a rate such as 1.030415291923 keeps only about seven significant
             * digits.
             */
            public float getXflv_y() {
                return StringUtil.decodeToFloat(xflv_y);
            }

            public void setXflv_y(String xflv_y) {
                this.xflv_y = xflv_y;
            }

            public int getT_year() {
                return t_year;
            }

            public void setT_year(int t_year) {
                this.t_year = t_year;
            }
        }

        /**
         * Year-only entries kept apart from the mixed rows. The sample lists 2018 to 2021 here
         * with long-precision strings, while rows carries 2017 to 2021 with two-decimal ones.
         */
        public static class YearRateListBean {
            /**
             * xflv_y : 1.030415291923
             * t_year : 2018
             */

            private String xflv_y;
            private int t_year;


            public float getXflv_y() {
                return StringUtil.decodeToFloat(xflv_y);
            }

            public void setXflv_y(String xflv_y) {
                this.xflv_y = xflv_y;
            }

            public int getT_year() {
                return t_year;
            }

            public void setT_year(int t_year) {
                this.t_year = t_year;
            }
        }
    }
}
