/*
 * A mutable holder for block-cipher settings: the feedback bit length, the initialisation vector
 * and the padding type. setIV keeps the caller's array reference, so later writes to that array
 * show through getIV.
 */
package com.melvinix.securecore.bean;

/**
 * 分组密码参数
 */
public class BlockCipherParam {
    public int getFeedBitLen() {
        return mFeedBitLen;
    }

    public void setFeedBitLen(int feedBitLen) {
        mFeedBitLen = feedBitLen;
    }

    public byte[] getIV() {
        return mIV;
    }

    public void setIV(byte[] IV) {
        this.mIV = IV;
    }

    public PaddingType getPaddingType() {
        return mPaddingType;
    }

    public void setPaddingType(PaddingType paddingType) {
        mPaddingType = paddingType;
    }

    /**< 反馈模式的反馈位长度 */
            int                                     mFeedBitLen;
    /**< 分组密码算法的初始化向量 */
    byte []                             mIV;
    /**< 填充方法 */
    PaddingType                             mPaddingType;


}
