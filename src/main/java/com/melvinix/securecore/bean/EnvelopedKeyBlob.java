/*
 * Bundles an envelope's version, symmetric algorithm id, encrypted private key, public key and SM2
 * cipher blob. The constructor creates the public key and cipher blob, so those two getters return
 * non-null objects until they are replaced.
 */
package com.melvinix.securecore.bean;

/**
 * 数字信封（带对称算法类型）
 * typedef struct SKF_EnvelopedKeyBlob {
 * ULONG ulVersion; // 版本号
 * ULONG ulSymmAlgID; // 对称加密的算法标识
 * ULONG ulBits; // 加密密钥的有效长度；
 * BYTE cbEncryptedPriKey[64]; // 对称密钥密文
 * ECCPUBLICKEYBLOB PubKey; // 对称密钥的加密密钥
 * ECCCIPHERBLOB ECCCipherBlob; // 被加密的对称密钥；
 * } ENVELOPEDKEYBLOB, *PENVELOPEDKEYBLOB;
 * <p>
 * 其中cbEncryptedPriKey是用对称密钥加密的ECC私钥密文，PubKey和ECCCipherBlob是私钥加密密钥分割后的密文；
 */
public class EnvelopedKeyBlob {
    int mVersion; //数字信封的版本号
    /**
     * Stores the algorithm as its int value rather than the enum; Algorithm.get can turn it back
     * into a constant.
     */
    int mSymmAlgID;

    byte [] mEncryptedPrikey = null;
    ECCPublicKeyBlob mPubKey=null;
    ECCCipherBlob mECCCipherBlob=null;

    public EnvelopedKeyBlob(){
        mPubKey = new ECCPublicKeyBlob();
        mECCCipherBlob = new ECCCipherBlob();
    }

    public ECCPublicKeyBlob getPubKey() {
        return mPubKey;
    }

    public void setPubKey(ECCPublicKeyBlob pubKey) {
        mPubKey = pubKey;
    }

    public ECCCipherBlob getECCCipherBlob() {
        return mECCCipherBlob;
    }

    public void setECCCipherBlob(ECCCipherBlob ECCCipherBlob) {
        mECCCipherBlob = ECCCipherBlob;
    }

    public int getSymmAlg() {
        return mSymmAlgID;
    }

    /**
     * Stores mSymmAlg.value(), so SGD_SM4_ECB is kept as 0x401. Passing null throws
     * NullPointerException.
     */
    public void setSymmAlg(Algorithm mSymmAlg) {
        this.mSymmAlgID = mSymmAlg.value();
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    /**
     * This setter and setEncryptedPrikey write the same field, so either spelling sets what
     * getEncryptedPrikey returns.
     */
    public void setEncryptedPriKey(byte [] EncryptedPrikey) {
        this.mEncryptedPrikey = EncryptedPrikey;
    }

    public byte [] getEncryptedPrikey(){
        return this.mEncryptedPrikey;
    }

    public void setEncryptedPrikey(byte []EncryptedPrikey) {
        this.mEncryptedPrikey = EncryptedPrikey;
    }
}
