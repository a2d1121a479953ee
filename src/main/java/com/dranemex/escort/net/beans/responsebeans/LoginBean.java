/*
 * Login response whose data payload, typed through BaseResponseBean, is a DataBean describing the
 * signed-in user. That record holds identity and profile text, access and refresh tokens, account
 * and contact flags, and three parallel VIP tiers (main, temporary and second). Each tier has its
 * own level, start and end times, plus counters, and the record also carries a list of VipList
 * entries. Accessors only read or replace their own fields, so nothing here keeps the tiers, the
 * day counts and the list consistent with one another; that is up to whoever fills the bean.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class LoginBean extends BaseResponseBean<LoginBean.DataBean>{

    /**
     * Static nested class, so it can be created on its own without a LoginBean instance, unlike
     * the inner GonggaoDetailBean.DataBean.
     */
    public static class DataBean {
        private String userGuid;
        private String userAccount;
        private String nickName;
        private String icon;
        private String companyName;
        private int userLevel;                          // 用户级别
        /**
         * Start and end times are longs with no unit or conversion in this class. VipList keeps
         * its times as doubles and a string instead, so values copied between the two need an
         * explicit cast.
         */
        private long vipStartTime;                      // vip开始时间
        private long vipEndTime;                        // vip结束时间
        /**
         * The temporary tier matches the main tier in level, start and end, and has
         * remainingTempVipDays below. It has no expired level or month counterpart.
         */
        private int tempUserLevel;                      // 临时用户级别
        private long tempVipStartTime;                  //临时vip开始时间
        private long tempVipEndTime;                    //临时vip结束时间
        private int frequency;
        /**
         * Reached through two accessor pairs, isAuthenticate()/setAuthenticate() and
         * isIsAuthenticate()/setIsAuthenticate(), which both read and write this one field.
         * Accessor-based tools therefore see two properties, authenticate and isAuthenticate, for
         * a single value.
         */
        private boolean isAuthenticate;                 //是否认证
        private int checkStatus;                        //认证状态
        private String accessToken;                     //访问的凭证
        private String refreshToken;                    //刷新的凭证
        private String recommendCode;                   //推荐码
        /**
         * email and enableEmail are independent fields, so a true flag with a null address can be
         * stored; the same holds for isBindWeixin and weiXinNickName.
         */
        private String email;                           //邮箱
        /**
         * Exposed as isBindWeixin()/setBindWeixin(), so the accessor-derived property is
         * bindWeixin while the field keeps the is prefix. isTempOfLevel and isTempOfSecondLevel
         * follow the same pattern, giving tempOfLevel and tempOfSecondLevel.
         */
        private boolean isBindWeixin;                   //是否绑定微信
        private String weiXinNickName;                  //微信昵称
        private boolean enableEmail;                    //是否启用邮箱
        private boolean enableWeixinSub;                //是否启用微信
        /**
         * The second tier has a full set of fields (level, start, end, secondExpiredVipLevel,
         * secondExpiredVipMonth and secondRemainingVipDays), matching the main tier's fields one
         * for one.
         */
        private int secondUserLevel;                    //次vip等级
        private long secondVipStartTime;                //次vip开始时间
        private long secondVipEndTime;                  //次vip结束时间
        private boolean isTempOfLevel;                  //是否过期临时vip
        private boolean isTempOfSecondLevel;            //是否过期次vip
        /**
         * Unlike most boolean fields here it has no is prefix, and its getter is isRecommend(), so
         * the field and the property share the name recommend.
         */
        private boolean recommend;                      //是否被引荐


        /**
         * These counters are ints with plain accessors, so any that are never filled read as 0,
         * the same as a real count of zero.
         */
        private int expiredVipLevel;
        private int expiredVipMonth;
        private int secondExpiredVipLevel;
        private int secondExpiredVipMonth;
        /**
         * Stored exactly as supplied and not computed from vipEndTime or the other times, so
         * nothing here lowers the remaining-day counts as time passes.
         */
        private int remainingVipDays;                       // 剩余的Vip天数
        private int remainingTempVipDays;                   // 剩余的临时vip天数
        private int secondRemainingVipDays;                 //次vip等级  剩余天数

        /**
         * Null until set. getUserVipList hands back the stored list itself rather than a copy, so
         * edits made through the returned list change this bean.
         */
        private List<VipList> userVipList;                  // 次vip列表数据

        public List<VipList> getUserVipList() {
            return userVipList;
        }

        public void setUserVipList(List<VipList> userVipList) {
            this.userVipList = userVipList;
        }

        public boolean isTempOfLevel() {
            return isTempOfLevel;
        }

        public void setTempOfLevel(boolean tempOfLevel) {
            isTempOfLevel = tempOfLevel;
        }

        public boolean isTempOfSecondLevel() {
            return isTempOfSecondLevel;
        }

        public void setTempOfSecondLevel(boolean tempOfSecondLevel) {
            isTempOfSecondLevel = tempOfSecondLevel;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }


        public int getSecondExpiredVipLevel() {
            return secondExpiredVipLevel;
        }

        public void setSecondExpiredVipLevel(int secondExpiredVipLevel) {
            this.secondExpiredVipLevel = secondExpiredVipLevel;
        }

        public int getSecondExpiredVipMonth() {
            return secondExpiredVipMonth;
        }

        public void setSecondExpiredVipMonth(int secondExpiredVipMonth) {
            this.secondExpiredVipMonth = secondExpiredVipMonth;
        }

        public int getSecondUserLevel() {
            return secondUserLevel;
        }

        public void setSecondUserLevel(int secondUserLevel) {
            this.secondUserLevel = secondUserLevel;
        }

        public int getSecondRemainingVipDays() {
            return secondRemainingVipDays;
        }

        public void setSecondRemainingVipDays(int secondRemainingVipDays) {
            this.secondRemainingVipDays = secondRemainingVipDays;
        }

        public long getSecondVipStartTime() {
            return secondVipStartTime;
        }

        public void setSecondVipStartTime(long secondVipStartTime) {
            this.secondVipStartTime = secondVipStartTime;
        }

        public long getSecondVipEndTime() {
            return secondVipEndTime;
        }

        public void setSecondVipEndTime(long secondVipEndTime) {
            this.secondVipEndTime = secondVipEndTime;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public boolean isEnableWeixinSub() {
            return enableWeixinSub;
        }

        public void setEnableWeixinSub(boolean enableWeixinSub) {
            this.enableWeixinSub = enableWeixinSub;
        }

        public boolean isEnableEmail() {
            return enableEmail;
        }

        public void setEnableEmail(boolean enableEmail) {
            this.enableEmail = enableEmail;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isAuthenticate() {
            return isAuthenticate;
        }

        public void setAuthenticate(boolean authenticate) {
            isAuthenticate = authenticate;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        public String getUserGuid() {
            return userGuid;
        }

        public void setUserGuid(String userGuid) {
            this.userGuid = userGuid;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getTempUserLevel() {
            return tempUserLevel;
        }

        public void setTempUserLevel(int tempUserLevel) {
            this.tempUserLevel = tempUserLevel;
        }

        /**
         * A second accessor pair on the same field as isAuthenticate() and setAuthenticate(). A
         * change made through either pair is seen by both, and removing either pair changes which
         * property names accessor-based tools find.
         */
        public boolean isIsAuthenticate() {
            return isAuthenticate;
        }

        public void setIsAuthenticate(boolean isAuthenticate) {
            this.isAuthenticate = isAuthenticate;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public boolean isBindWeixin() {
            return isBindWeixin;
        }

        public void setBindWeixin(boolean bindWeixin) {
            isBindWeixin = bindWeixin;
        }

        public long getTempVipStartTime() {
            return tempVipStartTime;
        }

        public void setTempVipStartTime(long tempVipStartTime) {
            this.tempVipStartTime = tempVipStartTime;
        }

        public long getTempVipEndTime() {
            return tempVipEndTime;
        }

        public void setTempVipEndTime(long tempVipEndTime) {
            this.tempVipEndTime = tempVipEndTime;
        }

        public long getVipStartTime() {
            return vipStartTime;
        }

        public void setVipStartTime(long vipStartTime) {
            this.vipStartTime = vipStartTime;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public String getWeiXinNickName() {
            return weiXinNickName;
        }

        public void setWeiXinNickName(String weiXinNickName) {
            this.weiXinNickName = weiXinNickName;
        }


        public int getExpiredVipLevel() {
            return expiredVipLevel;
        }

        public void setExpiredVipLevel(int expiredVipLevel) {
            this.expiredVipLevel = expiredVipLevel;
        }

        public int getExpiredVipMonth() {
            return expiredVipMonth;
        }

        public void setExpiredVipMonth(int expiredVipMonth) {
            this.expiredVipMonth = expiredVipMonth;
        }

        public int getRemainingVipDays() {
            return remainingVipDays;
        }

        public void setRemainingVipDays(int remainingVipDays) {
            this.remainingVipDays = remainingVipDays;
        }

        public int getRemainingTempVipDays() {
            return remainingTempVipDays;
        }

        public void setRemainingTempVipDays(int remainingTempVipDays) {
            this.remainingTempVipDays = remainingTempVipDays;
        }

        @Override
        public String toString() {
            // Prints 26 fields in a fixed order: the main and temporary tiers, the tokens, the
            // contact flags, frequency and the expired and remaining-day counters. It leaves out
            // secondUserLevel, secondVipStartTime, secondVipEndTime, secondExpiredVipLevel,
            // secondExpiredVipMonth, secondRemainingVipDays, isTempOfLevel, isTempOfSecondLevel,
            // recommend and userVipList, so their values never show in this output.
            return "DataBean{" +
                    "userGuid='" + userGuid + '\'' +
                    ", userAccount='" + userAccount + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", icon='" + icon + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", userLevel=" + userLevel +
                    ", vipStartTime=" + vipStartTime +
                    ", vipEndTime=" + vipEndTime +
                    ", tempUserLevel=" + tempUserLevel +
                    ", tempVipStartTime=" + tempVipStartTime +
                    ", tempVipEndTime=" + tempVipEndTime +
                    ", isAuthenticate=" + isAuthenticate +
                    ", checkStatus=" + checkStatus +
                    ", accessToken='" + accessToken + '\'' +
                    ", refreshToken='" + refreshToken + '\'' +
                    ", recommendCode='" + recommendCode + '\'' +
                    ", email='" + email + '\'' +
                    ", isBindWeixin=" + isBindWeixin +
                    ", weiXinNickName='" + weiXinNickName + '\'' +
                    ", enableEmail=" + enableEmail +
                    ", enableWeixinSub=" + enableWeixinSub +
                    ", frequency=" + frequency +
                    ", expiredVipLevel=" + expiredVipLevel +
                    ", expiredVipMonth=" + expiredVipMonth +
                    ", remainingVipDays=" + remainingVipDays +
                    ", remainingTempVipDays=" + remainingTempVipDays +
                    '}';
        }

        /**
         * One entry of userVipList, holding a level name and code, an applicable-area code, a
         * guid, and creation and end times. The end time is kept twice, as the vipEndTime string
         * and the vipEndTimestamp double. No method derives one from the other, so changing one
         * leaves the other as it was.
         */
        public static class VipList {
            private String vipEndTime;
            /**
             * A double stores whole numbers exactly up to 2^53 (9,007,199,254,740,992), so a
             * 13-digit integer such as 1,530,000,000,000 keeps every digit. Casting with (long)
             * drops any fractional part, turning 1.5 into 1.
             */
            private double vipEndTimestamp;
            private String guid;
            private String levelName;
            private double createTime;
            /**
             * Both codes are plain ints read and written unchanged, and an entry that never sets
             * them reads 0.
             */
            private int applicableArea;
            private int levelCode;

            public String getVipEndTime() {
                return vipEndTime;
            }

            public void setVipEndTime(String vipEndTime) {
                this.vipEndTime = vipEndTime;
            }

            public double getVipEndTimestamp() {
                return vipEndTimestamp;
            }

            public void setVipEndTimestamp(double vipEndTimestamp) {
                this.vipEndTimestamp = vipEndTimestamp;
            }

            public String getGuid() {
                return guid;
            }

            public void setGuid(String guid) {
                this.guid = guid;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public double getCreateTime() {
                return createTime;
            }

            public void setCreateTime(double createTime) {
                this.createTime = createTime;
            }

            public int getApplicableArea() {
                return applicableArea;
            }

            public void setApplicableArea(int applicableArea) {
                this.applicableArea = applicableArea;
            }

            public int getLevelCode() {
                return levelCode;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }
        }
    }
}
