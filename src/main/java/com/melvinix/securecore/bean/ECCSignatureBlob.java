/*
 * Holds an SM2 signature as separate R and S byte arrays. They can be set directly, from two
 * strings, or from one combined string, and getSigndata joins them as R followed by S into a
 * PKI_DATA.
 */
package com.melvinix.securecore.bean;

import com.melvinix.securecore.utils.HextoString;

/**
 * 椭圆曲线签名
 *
 * 结构定义
 * typedef struct SGD_SM2_Signature_st
 * {
 *     SGD_BYTE  R[32];        签名值的Ｒ分量（整数，大端存储，高字节补０）
 *     SGD_BYTE  S[32];        签名值的Ｓ分量（整数，大端存储，高字节补０）
 * } SGD_SM2_Signature;
 */
public class ECCSignatureBlob {
    byte[] R;
/**< 椭圆曲线签名值的R部分 */
 byte[] S;

 /**
  * R and S must both be non-null. With 32 bytes each, the value is 64 bytes and the size is set to
  * 64.
  */
 public PKI_DATA getSigndata(){
  byte[] temp = new byte[S.length+R.length];

  PKI_DATA outSignData = new PKI_DATA();

  System.arraycopy(R,  0, temp, 0, R.length);
  System.arraycopy(S,  0, temp, R.length, S.length);

  outSignData.setValue(temp);
  outSignData.setSize(temp.length);

  return outSignData;
 }

    public byte[] getR() {
        return R;
    }

    public void setR(byte[] r) {
        R = r;
    }

    public byte[] getS() {
        return S;
    }

    public void setS(byte[] s) {
        S = s;
    }

    public void setRString(String RString) {
        R = HextoString.string2bytes(RString);

    }

    public void setSString(String SString) {
        S = HextoString.string2bytes(SString);
    }

    /**
     * The string must have at least 64 characters, or substring throws
     * StringIndexOutOfBoundsException. A 128-character string splits into two halves of 64
     * characters each.
     */
    public void setSignature(String signature) {
        //前64个十六进制字符为R，其余为S
        String StringR = signature.substring(0,64);
        String StringS = signature.substring(64,signature.length());
        setRString(StringR);
        setSString(StringS);
    }

    @Override
    public String toString() {
        // The output has the form "R:<R>,S:<S>", each part produced by HextoString.bytes2string.
        String signatureString = "R:"+HextoString.bytes2string(R);
        signatureString+=",S:"+HextoString.bytes2string(S);
        return signatureString;
    }
}
