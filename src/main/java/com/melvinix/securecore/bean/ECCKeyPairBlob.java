/*
 * Pairs an SM2 public-key blob with raw private-key bytes and can be sent through an Android
 * Parcel. The parcel order is: the public key as its own writeToParcel writes it, then an int
 * length (-1 when there is no private key), then the key bytes. readFromParcel reads back in
 * exactly that order. isValid adds one condition on top of the public key's own check: the private
 * key must be exactly 32 bytes.
 */
package com.melvinix.securecore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinix.securecore.utils.StringUtils;

/**
 * 椭圆曲线密钥对
 *
 * 结构定义
 * typedef struct ECCRefKeyBlob
 * {
 *      ECCRefPublicKeyBlob PublicKey;            //ECC公钥
 *      byte                PrivateKey[ECCref_MAX_LEN];    //ECC私钥
 * }
 * ECCRefKeyBlob, *PECCRefKeyBlob;
 */

public final class ECCKeyPairBlob  implements Parcelable {
    /**
     * Appended after each part, so the toString output always ends with ", ".
     */
    private static final String Spliter = ", ";

    /**
     * Android calls this to rebuild a pair from a parcel through the Parcel constructor.
     */
    public static final Creator<ECCKeyPairBlob> CREATOR = new Creator<ECCKeyPairBlob>() {
        @Override
        public ECCKeyPairBlob createFromParcel(Parcel in) {
            return new ECCKeyPairBlob(in);
        }

        @Override
        public ECCKeyPairBlob[] newArray(int size) {
            return new ECCKeyPairBlob[size];
        }
    };

    private ECCPublicKeyBlob mPublicKey = null;
    private byte[]           mPrivateKey = null;

    /**
     * The public key starts as an empty blob, so writeToParcel can call it right away. The private
     * key stays null until it is set.
     */
    public ECCKeyPairBlob(){
        mPublicKey = new ECCPublicKeyBlob();
        mPrivateKey = null;
    }

    public ECCKeyPairBlob(Parcel parcel){ readFromParcel(parcel); }

    @Override
    public final int describeContents() {       return 0;     }

    /**
     * Accepts null and returns false for it.
     */
    public static boolean isValid(ECCKeyPairBlob keyPair) {
        boolean result = false;
        if(keyPair != null) {
            result = keyPair.isValid();
        }

        return result;
    }

    /**
     * The private key must be non-null and exactly SM2_PRI_KEY_LENGTH (32) bytes long, and the
     * public key must also pass its own check.
     */
    public final boolean isValid() {
        return ECCPublicKeyBlob.isValid(mPublicKey) &&
                (mPrivateKey != null)&&
                (Algorithm.SM2_PRI_KEY_LENGTH == mPrivateKey.length);
    }

    public final ECCPublicKeyBlob getPublicKey(){
        return mPublicKey;
    }

    public final void setPublicKey(ECCPublicKeyBlob publicKey){
        mPublicKey = publicKey;
    }

    public final byte[] getPrivateKey(){
        return mPrivateKey;
    }

    public final void setPrivateKey(byte[] privateKey){
        mPrivateKey = privateKey;
    }

    @Override
    public final String toString(){
        StringBuilder result = new StringBuilder("");

        result.append("PubKey:");
        // With both fields null, the output is "PubKey:(null) , PriKey:(null) , ".
        if(mPublicKey == null) { result.append("(null) "); }
        else { result.append(mPublicKey.toString());}
       result.append(Spliter);

        result.append("PriKey:");
        if(mPrivateKey == null) { result.append("(null) "); }
        else { result.append(StringUtils.bytesToHexString(mPrivateKey) + "(" + mPrivateKey.length + ") "); }
       result.append(Spliter);

        return result.toString();
    }

    /**
     * Reads the same parts in the same order that writeToParcel writes them.
     */
    public final void readFromParcel(Parcel parcel){
        /*读取公钥*/
        mPublicKey = new ECCPublicKeyBlob();
        mPublicKey.readFromParcel(parcel);

        /*读取私钥，长度为-1表示无私钥*/
        int keylen = parcel.readInt();
        // A length of -1 means no private key was written.
        if(-1 == keylen) { mPrivateKey = null; }
        else { parcel.readByteArray( mPrivateKey = new byte[ keylen ] ); }
    }

    /**
     * mPublicKey must be non-null here, or this throws NullPointerException. The write order must
     * match readFromParcel.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags){
        /*写入公钥*/
        mPublicKey.writeToParcel(parcel, flags);

        /*写入私钥*/
        parcel.writeInt(mPrivateKey == null ? -1 : mPrivateKey.length);
        if (mPrivateKey != null) {
            parcel.writeByteArray(mPrivateKey);
        }
   }
}
