/*
 * Models a paged coupon-list response. Top-level status, code, message and tranceId wrap a
 * DataBean, whose records list holds one RecordsBean per coupon. Each RecordsBean carries
 * identifiers, name, type, amount, validity times, flags and a couponDetailList of
 * CouponDetailListBean entries, each naming a VIP service and a day count. Nothing is computed:
 * the only logic is field defaults, and on DataBean only records has accessors.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * Unlike most beans in this package, it does not extend BaseResponseBean and declares its own
 * envelope fields instead.
 */
public class DiscountListBean {


    /**
     * status : 200
     * code : 200
     * message : 成功
     * data : {"records":[{},{}],"total":3,"size":3,"current":1,"orders":[],"optimizeCountSql":false,"searchCount":true,"pages":1,"hitCount":false}
     * tranceId : 1551686339997_9i5eyccc
     */

    private Integer status;
    /**
     * status and code are boxed Integers, so either reads as null when absent; the sample carries
     * 200 in both.
     */
    private Integer code;
    private String message;
    private DataBean data;
    private String tranceId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTranceId() {
        return tranceId;
    }

    public void setTranceId(String tranceId) {
        this.tranceId = tranceId;
    }

    /**
     * Paging fields: the sample shows total 3, size 3, current 1 and pages 1, so all records
     * arrive on one page. Only records has a getter and setter here.
     */
    public static class DataBean {
        /**
         * records : [{},{}]
         * total : 3
         * size : 3
         * current : 1
         * orders : []
         * optimizeCountSql : false
         * searchCount : true
         * pages : 1
         * hitCount : false
         */

        private Integer total;
        private Integer size;
        private Integer current;
        private Boolean optimizeCountSql;
        private Boolean searchCount;
        private Integer pages;
        private Boolean hitCount;
        private List<RecordsBean> records;
        /**
         * A wildcard list, so its elements come back as an unknown type; the sample sends an empty
         * array.
         */
        private List<?> orders;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One coupon record. Most numeric and flag fields are boxed and read as null when unset;
         * couponDays, couponAmount and visible are the exceptions, starting at 0, 0.0 and false.
         */
        public static class RecordsBean {

            private String couponGuid;
            private String couponNumber;
            private String couponName;
            private Integer couponType;
            /**
             * A primitive with an explicit 0, so a record without this value reports 0 days rather
             * than null.
             */
            private int couponDays = 0;
            /**
             * A double, so the amount is held in binary floating point; a value like 0.1 is not
             * stored exactly.
             */
            private double couponAmount = 0;
            private List<Integer> couponUseLevel;
            private String redemptionCode;
            private List<Integer> useLevelLimit;
            private String useTypeLimit;
            private Long couponStartTime;
            private Long couponEndTime;
            private Long createTime;
            /**
             * Accessed through getUsed and setUsed, without the is prefix. Being a Boolean,
             * getUsed can return null, and using that directly in a condition throws
             * NullPointerException.
             */
            private Boolean isUsed;
            /**
             * Typed as Object, so whatever value fills it keeps its runtime type, and callers must
             * cast it or call toString.
             */
            private Object creatorName;
            private String privateCode;
            private String userAccount;
            private Boolean isAvailable;
            /**
             * Also typed as Object, with the same casting rule as creatorName.
             */
            private Object areaCode;
            private String userCouponGuid;
            private Boolean isValid;
            private Integer type;
            private String couponDesc;
            private List<CouponDetailListBean> couponDetailList;
            /**
             * Starts as Boolean.FALSE rather than null, so getVisible is non-null unless
             * setVisible(null) is called.
             */
            private Boolean visible = false;

            public Boolean getVisible() {
                return visible;
            }

            public void setVisible(Boolean visible) {
                this.visible = visible;
            }

            public String getUserCouponGuid() {
                return userCouponGuid;
            }

            public void setUserCouponGuid(String userCouponGuid) {
                this.userCouponGuid = userCouponGuid;
            }

            public String getCouponGuid() {
                return couponGuid;
            }

            public void setCouponGuid(String couponGuid) {
                this.couponGuid = couponGuid;
            }

            public String getCouponNumber() {
                return couponNumber;
            }

            public void setCouponNumber(String couponNumber) {
                this.couponNumber = couponNumber;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public Integer getCouponType() {
                return couponType;
            }

            public void setCouponType(Integer couponType) {
                this.couponType = couponType;
            }

            public int getCouponDays() {
                return couponDays;
            }

            public void setCouponDays(int couponDays) {
                this.couponDays = couponDays;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(double couponAmount) {
                this.couponAmount = couponAmount;
            }

            public List<Integer> getCouponUseLevel() {
                return couponUseLevel;
            }

            public void setCouponUseLevel(List<Integer> couponUseLevel) {
                this.couponUseLevel = couponUseLevel;
            }

            public String getRedemptionCode() {
                return redemptionCode;
            }

            public void setRedemptionCode(String redemptionCode) {
                this.redemptionCode = redemptionCode;
            }

            public List<Integer> getUseLevelLimit() {
                return useLevelLimit;
            }

            public void setUseLevelLimit(List<Integer> useLevelLimit) {
                this.useLevelLimit = useLevelLimit;
            }

            public String getUseTypeLimit() {
                return useTypeLimit;
            }

            public void setUseTypeLimit(String useTypeLimit) {
                this.useTypeLimit = useTypeLimit;
            }

            public Long getCouponStartTime() {
                return couponStartTime;
            }

            public void setCouponStartTime(Long couponStartTime) {
                this.couponStartTime = couponStartTime;
            }

            public Long getCouponEndTime() {
                return couponEndTime;
            }

            public void setCouponEndTime(Long couponEndTime) {
                this.couponEndTime = couponEndTime;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }

            public Boolean getUsed() {
                return isUsed;
            }

            public void setUsed(Boolean used) {
                isUsed = used;
            }

            public Object getCreatorName() {
                return creatorName;
            }

            public void setCreatorName(Object creatorName) {
                this.creatorName = creatorName;
            }

            public String getPrivateCode() {
                return privateCode;
            }

            public void setPrivateCode(String privateCode) {
                this.privateCode = privateCode;
            }

            public String getUserAccount() {
                return userAccount;
            }

            public void setUserAccount(String userAccount) {
                this.userAccount = userAccount;
            }

            public Boolean getAvailable() {
                return isAvailable;
            }

            public void setAvailable(Boolean available) {
                isAvailable = available;
            }

            public Object getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(Object areaCode) {
                this.areaCode = areaCode;
            }

            /**
             * Returns null when unset, as getAvailable does; unboxing either in an if statement
             * throws NullPointerException.
             */
            public Boolean getValid() {
                return isValid;
            }

            public void setValid(Boolean valid) {
                isValid = valid;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getCouponDesc() {
                return couponDesc;
            }

            public void setCouponDesc(String couponDesc) {
                this.couponDesc = couponDesc;
            }

            public List<CouponDetailListBean> getCouponDetailList() {
                return couponDetailList;
            }

            public void setCouponDetailList(List<CouponDetailListBean> couponDetailList) {
                this.couponDetailList = couponDetailList;
            }

            /**
             * One entry of couponDetailList. It shares the couponGuid key with RecordsBean, and
             * the sample gives dayNums 7 and nums 0 along with VIP service and VIP info names.
             */
            public static class CouponDetailListBean {
                /**
                 * guid : 557403092281171968
                 * couponGuid : 557403092197285888
                 * vipServiceGuid : null
                 * serviceType : null
                 * vipServiceName : 招标计划详情
                 * dayNums : 7
                 * nums : 0
                 * createTime : 1551686339940
                 * couponType : 1
                 * vipInfoGuid : 550300940523364352
                 * vipInfoName : vip体验月卡
                 */

                private String guid;
                private String couponGuid;
                /**
                 * vipServiceGuid and serviceType are typed Object, and the sample has null for
                 * both, so no concrete type is fixed for them.
                 */
                private Object vipServiceGuid;
                private Object serviceType;
                private String vipServiceName;
                /**
                 * dayNums and nums start at an explicit 0, so a missing value reads as 0 rather
                 * than null.
                 */
                private int dayNums = 0;
                private int nums = 0;
                private Long createTime;
                /**
                 * Stored as a primitive int although its accessors use Integer. The getter boxes
                 * the value and never returns null, while setCouponType(null) throws
                 * NullPointerException when unboxing.
                 */
                private int couponType;
                private String vipInfoGuid;
                private String vipInfoName;

                public String getGuid() {
                    return guid;
                }

                public void setGuid(String guid) {
                    this.guid = guid;
                }

                public String getCouponGuid() {
                    return couponGuid;
                }

                public void setCouponGuid(String couponGuid) {
                    this.couponGuid = couponGuid;
                }

                public Object getVipServiceGuid() {
                    return vipServiceGuid;
                }

                public void setVipServiceGuid(Object vipServiceGuid) {
                    this.vipServiceGuid = vipServiceGuid;
                }

                public Object getServiceType() {
                    return serviceType;
                }

                public void setServiceType(Object serviceType) {
                    this.serviceType = serviceType;
                }

                public String getVipServiceName() {
                    return vipServiceName;
                }

                public void setVipServiceName(String vipServiceName) {
                    this.vipServiceName = vipServiceName;
                }

                public int getDayNums() {
                    return dayNums;
                }

                public void setDayNums(int dayNums) {
                    this.dayNums = dayNums;
                }

                public int getNums() {
                    return nums;
                }

                public void setNums(int nums) {
                    this.nums = nums;
                }

                public Long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Long createTime) {
                    this.createTime = createTime;
                }

                public Integer getCouponType() {
                    return couponType;
                }

                public void setCouponType(Integer couponType) {
                    this.couponType = couponType;
                }

                public String getVipInfoGuid() {
                    return vipInfoGuid;
                }

                public void setVipInfoGuid(String vipInfoGuid) {
                    this.vipInfoGuid = vipInfoGuid;
                }

                public String getVipInfoName() {
                    return vipInfoName;
                }

                public void setVipInfoName(String vipInfoName) {
                    this.vipInfoName = vipInfoName;
                }
            }
        }
    }
}
