/*
 * Typed response for a profile update: BaseResponseBean is parameterized with DataBean, which
 * carries the resulting nickName and icon as plain strings.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 修改个人信息的结果
 */
public class UpdateUserBean extends BaseResponseBean<UpdateUserBean.DataBean> {

    public static class DataBean {

        private String nickName;
        private String icon;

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
    }
}
