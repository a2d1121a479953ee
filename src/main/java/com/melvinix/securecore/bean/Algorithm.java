/*
 * Holds the numeric identifiers for the SM1, SM2, SM3 and SM4 algorithms and their modes, plus
 * byte-length constants that the blob classes use to split and size keys, signatures and
 * ciphertexts. Each enum constant carries an int from value(), and get(int) maps an int back to a
 * constant. The public *_ID ints repeat the same numbers as compile-time constants. The int
 * constants, the enum values and the case labels in get must stay in step when an identifier
 * changes.
 */
package com.melvinix.securecore.bean;

/**
 * 算法标识
 *
 */
public enum Algorithm {
    Unknown(0x00000000),            /**< 未知*/
    SGD_SM4(0x00000400),            /**< sm4*/
    /**
     * Each mode ORs one mode bit into the base algorithm value, so SGD_SM4_ECB is 0x400 | 0x1 =
     * 0x401 and SGD_SM4_MAC is 0x400 | 0x10 = 0x410. This reads SGD_SM4.value() during enum
     * initialisation, so the base constant must be declared above its modes.
     */
    SGD_SM4_ECB(SGD_SM4.value() | 0x00000001),      /**< sm4-ecb*/
    SGD_SM4_CBC(SGD_SM4.value() | 0x00000002),      /**< sm4-cbc*/
    SGD_SM4_CFB(SGD_SM4.value() | 0x00000004),      /**< sm4-cfb*/
    SGD_SM4_OFB(SGD_SM4.value() | 0x00000008),      /**< sm4-ofb*/
    SGD_SM4_MAC(SGD_SM4.value() | 0x00000010),      /**< sm4-mac*/

    SGD_SM1(0x00000100),            /**< sm1*/
    SGD_SM1_ECB(SGD_SM1.value() | 0x00000001),      /**< sm1-ecb*/
    SGD_SM1_CBC(SGD_SM1.value() | 0x00000002),      /**< sm1-cbc*/
    SGD_SM1_CFB(SGD_SM1.value() | 0x00000004),      /**< sm1-cfb*/
    SGD_SM1_OFB(SGD_SM1.value() | 0x00000008),      /**< sm1-ofb*/
    SGD_SM1_MAC(SGD_SM1.value() | 0x00000010),      /**< sm1-mac*/

    /**
     * The SM2 variants are not built from a base value; each one is written out in full.
     */
    SGD_SM2(0x00020100),                            /**< sm2*/
    SGD_SM2_1(0x00020200),        /**< sm2-1*/
    SGD_SM2_2(0x00020400),        /**< sm2-2*/
    SGD_SM2_3(0x00020800),        /**< sm2-3*/

    SGD_SM3(0x00000001),           /**< sm3*/
    /**
     * This value equals SGD_SM2 | SGD_SM3, that is 0x00020100 | 0x00000001 = 0x00020101.
     */
    SGD_SM3_SM3(0x00020101);               /**< sm3+sm2*/

    /**
     * Assigned only by the constructor, so each constant's value is fixed once the enum is loaded.
     */
    private int mValue = 0;

    Algorithm(int nValue) {
        mValue = nValue;
    }

    public final int value() { return mValue; }

    @Override
    public final String toString() {
        // Prints the value without zero padding, so SGD_SM4_CBC shows as "0x402" and Unknown shows
        // as "0x0".
        return "0x" + Integer.toHexString(mValue);
    }


    //非压缩公钥以0x04开头
    public static final byte ECC_COORDINATE_PREFIX = 0x04;
    //公钥总长度
    public static final int  SM2_PUB_KEY_LENGTH = 64;
    //公钥长度的一半（单个坐标长度）
    public static final int  SM2_PUB_KEY_LENGTH_HALF = SM2_PUB_KEY_LENGTH/2;
    //公钥类型字段（1）+公钥总长度（64）
    public static final int  SM2_PUB_KEY_LENGTH_WITH_PREFIX = 1+SM2_PUB_KEY_LENGTH;

    //私钥长度
    public static final int  SM2_PRI_KEY_LENGTH = 32;

    //签名值总长（r,s）
    public static final int  SM2_SIGN_RESULT_LENGTH = 64;
    //签名值总长的一半（单个分量长度）
    public static final int  SM2_SIGN_RESULT_LENGTH_HALF = SM2_SIGN_RESULT_LENGTH/2;

    //sm2密文的最小长度【97+原文的长度】
    public static final int  MIN_SM2_CIPHER_BLOB_LENGTH = 97;

    //sm2加密sm4密钥后的密文长度
    public static final int  SM2_ENCRYPTED_SM4_KEY_LENGTH = 113;



    //sm4密钥长度
    public static final int  SM4_KEY_LENGTH = 16;

    //生成IV的最大长度
    public static final int  MAX_IV_LENGTH = 16;

    //sm3哈希长度
    public static final int  SM3_HASH_LENGTH = 32;
    //sm4加密分组长度
    public static final int SM4_BLOCK_LENGTH = 16;

    /**
     * These are plain int copies of the enum values, usable where a constant int is needed, such
     * as switch labels.
     */
    public static final int SGD_SM2_ID = 0x00020100;  //sm2
    public static final int SGD_SM2_1_ID = 0x00020200;  //sm2-1
    public static final int  SGD_SM2_2_ID= 0x00020400;  //sm2-2
    public static final int SGD_SM2_3_ID = 0x00020800;  //sm2-3

    public static final int SGD_SM3_ID = 0x00000001;  //sm3

    public static final int SGD_SM1_ID = 0x00000100;      /**<sm1分组算法 */
    public static final int SGD_SM1_ECB_ID = 0x00000101;      /**< sm1-ecb*/
    public static final int SGD_SM1_CBC_ID = 0x00000102;      /**< sm1-cbc*/
    public static final int SGD_SM1_CFB_ID = 0x00000104;      /**< sm1-cfb*/
    public static final int SGD_SM1_OFB_ID = 0x00000108;      /**< sm1-ofb*/
    public static final int SGD_SM1_MAC_ID = 0x00000110;      /**< sm1-mac*/

    public static final int SGD_SM4_ID = 0x00000400;      /**<sm4分组算法 */
    public static final int SGD_SM4_ECB_ID = 0x00000401;      /**< sm4-ecb*/
    public static final int SGD_SM4_CBC_ID = 0x00000402;      /**< sm4-cbc*/
    public static final int SGD_SM4_CFB_ID = 0x00000404;      /**< sm4-cfb*/
    public static final int SGD_SM4_OFB_ID = 0x00000408;      /**< sm4-ofb*/
    public static final int SGD_SM4_MAC_ID = 0x00000410;      /**< sm4-mac*/

    /**
     * Never returns null. Any id without a case returns Unknown; this includes 0 itself, the SM1
     * family and 0x00020101. For example, get(0x402) returns SGD_SM4_CBC.
     */
    public static Algorithm get(int Id){
        switch(Id){
            // The labels are literal numbers, so they must be changed together with the matching
            // enum values above.
            case 0x00000001:{return SGD_SM3;}
            case 0x00000400:{return SGD_SM4;}
            case 0x00000401:{return SGD_SM4_ECB;}
            case 0x00000402:{return SGD_SM4_CBC;}
            case 0x00000404:{return SGD_SM4_CFB;}
            case 0x00000408:{return SGD_SM4_OFB;}
            case 0x00000410:{return SGD_SM4_MAC;}

            case 0x00020100:{return SGD_SM2;}
            case 0x00020200:{return SGD_SM2_1;}
            case 0x00020400:{return SGD_SM2_2;}
            case 0x00020800:{return SGD_SM2_3;}
            default:	{return Unknown;}
        }
    }
}
