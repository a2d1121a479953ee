/*
 * Holds an SM2 public key as separate X and Y byte arrays. readFromByteArray fills them by
 * splitting a raw encoding, and toString prints X followed by Y. The static isValid check is what
 * ECCKeyPairBlob.isValid relies on.
 */
package com.melvinix.securecore.bean;

import android.os.Parcel;

import com.melvinix.securecore.utils.HextoString;

import java.util.Arrays;

/**
 * 椭圆曲线公钥（SM2）
 *
 */

public class ECCPublicKeyBlob {
  byte[] mXCoordinate;
  byte[] mYCoordinate;
    public void setXCoordinate(byte[] XCoordinate) {
        mXCoordinate = XCoordinate;
    }

    public void setYCoordinate(byte[] YCoordinate) {
        mYCoordinate = YCoordinate;
    }


    public byte[] getXCoordinate() {

        return mXCoordinate;
    }

    public byte[] getYCoordinate() {

        return mYCoordinate;
    }

    public void readFromParcel(Parcel parcel){

    }

    public void writeToParcel(Parcel parcel, int flags){

    }

    @Override
    public String toString(){
        StringBuilder result = new StringBuilder("");

        result.append(HextoString.bytes2string(mXCoordinate));
        result.append(HextoString.bytes2string(mYCoordinate));

        return result.toString();
    }
  /**
   * 校验公钥（当前总是返回false）
   *
   * @return boolean 校验结果
   */
  public static boolean isValid(ECCPublicKeyBlob mPublicKey) {
      return false;
  }

    /**
     * Returns false only for null input, or for a 65-byte input whose first byte is not 0x04.
     * Every other length is split and returns true.
     */
    public final boolean readFromByteArray(byte[] pubkeyByteArray) {

        if(pubkeyByteArray == null)
            return false;

        //带前缀的公钥必须以0x04开头
        if( Algorithm.SM2_PUB_KEY_LENGTH_WITH_PREFIX==pubkeyByteArray.length
                ||
                Algorithm.SM2_PUB_KEY_LENGTH_WITH_PREFIX==pubkeyByteArray.length)
        {
            if(pubkeyByteArray[0] != Algorithm.ECC_COORDINATE_PREFIX){
                return false;
            }
        }

        //长度为奇数时跳过前缀字节，其余平分为X、Y坐标
        int startIndex = pubkeyByteArray.length%2;
        // For an odd length the first byte is skipped, and the halves come from integer division.
        // For 65 bytes, start is 1 and half is 32, so X is bytes 1 to 32 and Y is bytes 33 to 64.
        // For 64 bytes, X is bytes 0 to 31 and Y is bytes 32 to 63.
        int sepIndex  = pubkeyByteArray.length/2;

        mXCoordinate = Arrays.copyOfRange(pubkeyByteArray,startIndex,startIndex+sepIndex);
        mYCoordinate = Arrays.copyOfRange(pubkeyByteArray,startIndex+sepIndex,pubkeyByteArray.length);

        return true;
    }


}
