/*
 * Holds the result of an enterprise relation lookup as one P0Bean, which carries a list of
 * relationships. Each relationship pairs a type string with a properties object holding labels and
 * a percent. The classes only store and return what they are given, with no lookup or validation.
 * Any level can be null: p_0, its relationships list, a row's properties, or the labels list.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业关系查询结果 (queryEntRelationTyc)
 */
public class CmpRelationResultBean {

    private P0Bean p_0;

    public P0Bean getP_0() {
        return p_0;
    }

    public void setP_0(P0Bean p_0) {
        this.p_0 = p_0;
    }

    public static class P0Bean {

        private List<RelationshipsBean> relationships;

        public List<RelationshipsBean> getRelationships() {
            return relationships;
        }

        public void setRelationships(List<RelationshipsBean> relationships) {
            this.relationships = relationships;
        }

        /**
         * type: INVEST, SERVE_ALL, EQ, ALL, CAC, LAW, OWN, BRANCH
         */
        public static class RelationshipsBean {

            /**
             * type is stored as given; nothing here restricts it to the listed values.
             */
            private String type;
            private PropertiesBean properties;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public PropertiesBean getProperties() {
                return properties;
            }

            public void setProperties(PropertiesBean properties) {
                this.properties = properties;
            }

            public static class PropertiesBean {

                private List<String> labels;
                /**
                 * percent is a String, so comparing or summing shares needs parsing first.
                 */
                private String percent;

                public List<String> getLabels() {
                    return labels;
                }

                public void setLabels(List<String> labels) {
                    this.labels = labels;
                }

                public String getPercent() {
                    return percent;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }
            }
        }
    }
}
