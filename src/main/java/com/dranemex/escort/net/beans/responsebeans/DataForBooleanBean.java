package com.dranemex.escort.net.beans.responsebeans;

/**
 * data 为布尔值的返回 (兑换/使用优惠券)
 */
public class DataForBooleanBean extends BaseResponseBean<Boolean> {

    /**
     * Returns true only when data is Boolean.TRUE; null and FALSE both give false.
     */
    public boolean isData() {
        return Boolean.TRUE.equals(getData());
    }
}
