/*
 * Typed response for saving push settings: BaseResponseBean is parameterized with the nested
 * DataBean, which carries the email address, the enableEmail flag and a frequency value.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 推送设置 (邮箱, 频率) 保存结果
 */
public class SaveEmailResultBean extends BaseResponseBean<SaveEmailResultBean.DataBean> {

    public static class DataBean {

        private String email;
        private boolean enableEmail;
        /**
         * A bare int with no range check here; it stays 0 until set, so 0 cannot be told apart
         * from an absent value.
         */
        private int frequency;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isEnableEmail() {
            return enableEmail;
        }

        public void setEnableEmail(boolean enableEmail) {
            this.enableEmail = enableEmail;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }
}
