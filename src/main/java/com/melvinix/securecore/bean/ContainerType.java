/*
 * Gives each container kind an int code through value(). get(int) maps a code back to its kind.
 */
package com.melvinix.securecore.bean;

/**
 * 容器类型
 *
 */
public enum ContainerType {
    NoKey(0),              /**< 无效容器 */
    RSA(1),                /**< 包含RSA密钥对的容器 */
    SM2_COOP(2),                 /**< ECC密钥对的共享容器 */
    SM2_LOCAL(3);                /**< ECC密钥对的私有容器 */

    private int mType = 0;

    ContainerType(int nType) {
        mType = nType;
    }

    public final int value() { return mType; }

    /**
     * Codes 1 to 3 map to their kinds; 0 and every other int fall through to NoKey.
     */
    public static ContainerType get(int id) {
        ContainerType result = ContainerType.NoKey;
        switch(id) {
            case 1: result = ContainerType.RSA;        break;
            case 2: result = ContainerType.SM2_COOP;         break;
            case 3: result = ContainerType.SM2_LOCAL;        break;
            default: break;
        }

        return result;
    }
}
