/*
 * Represents an SM2 ciphertext as separate X, Y, hash and cipher byte arrays. It converts to and
 * from the flat layout 0x04 | X | Y | cipher | hash. toByteArray writes that layout and
 * setByteArray parses it, so a blob parsed by setByteArray and written back by toByteArray yields
 * the same bytes. setByteArray is the one path that assumes 32-byte coordinates and a 32-byte
 * hash.
 */
package com.melvinix.securecore.bean;

import android.util.Log;

import com.melvinix.securecore.utils.HextoString;

/**
 * SM2密文
 */
public class ECCCipherBlob {

    public byte[] getXCoordinate() {
        return XCoordinate;
    }
    /**
     * All four arrays must be non-null. The output length is 1 + X + Y + hash + cipher, so 32-byte
     * X, Y and hash with a 16-byte cipher give 113 bytes.
     */
    public byte[] toByteArray() {

        byte []temp = new byte[XCoordinate.length+1+YCoordinate.length+Hash.length+Cipher.length];

        Log.i("","onCreate: symKeyCipherBlob.toByteArray："+XCoordinate.length+YCoordinate.length
                +Hash.length+Cipher.length);

        //布局：0x04 | X | Y | 密文 | 杂凑值
        temp[0]=(byte)0x04;

        System.arraycopy(XCoordinate,0,temp,1,XCoordinate.length);
        System.arraycopy(YCoordinate,0,temp,1+XCoordinate.length,YCoordinate.length);
        // The cipher is placed before the hash, which differs from the field order. setByteArray
        // reads in this same order, so the two methods must change together.
        System.arraycopy(Cipher,0,temp,1+XCoordinate.length+YCoordinate.length,Cipher.length);
        System.arraycopy(Hash,0,temp,1+XCoordinate.length+YCoordinate.length+Cipher.length,Hash.length);

        return temp;
    }

    /**
     * The input must be at least 97 bytes long: one prefix byte plus 32 + 32 + 32. A shorter input
     * makes the cipher size negative and throws NegativeArraySizeException. The first byte is
     * skipped without being checked.
     */
    public void setByteArray(byte[] ByteArray) {

        XCoordinate = new byte[Algorithm.SM2_PUB_KEY_LENGTH_HALF];
        YCoordinate = new byte[Algorithm.SM2_PUB_KEY_LENGTH_HALF];
        Hash = new byte[Algorithm.SM3_HASH_LENGTH];

        // The cipher length is the total length minus 97, so a 113-byte input leaves a 16-byte
        // cipher.
        Cipher = new byte[ByteArray.length-Algorithm.MIN_SM2_CIPHER_BLOB_LENGTH];

        Log.i("","onCreate: symKeyCipherBlob.toByteArray："+XCoordinate.length+YCoordinate.length
                +Hash.length+Cipher.length);

        byte []temp = new byte[XCoordinate.length+1+YCoordinate.length+Hash.length+Cipher.length];

        //0x04+64字节
        temp[0]=(byte)0x04;

        //输入布局：0x04 | X(32) | Y(32) | 密文 | 杂凑值(32)
        System.arraycopy(ByteArray,0+1,XCoordinate,0,XCoordinate.length);
        System.arraycopy(ByteArray,1+XCoordinate.length,YCoordinate,0,YCoordinate.length);

        // The cipher starts at offset 65. The hash is then taken from the final 32 bytes that
        // follow the cipher.
        System.arraycopy(ByteArray,1+XCoordinate.length+YCoordinate.length,Cipher,0,ByteArray.length-Algorithm.MIN_SM2_CIPHER_BLOB_LENGTH);
        System.arraycopy(ByteArray,1+XCoordinate.length+YCoordinate.length+Cipher.length,Hash,0,Hash.length);

        Log.i("","SKF_ImportSessionKey: symKeyCipherBlob.toByteArray："+ HextoString.bytes2string(XCoordinate));
        Log.i("","SKF_ImportSessionKey: symKeyCipherBlob.toByteArray："+ HextoString.bytes2string(YCoordinate));
        Log.i("","SKF_ImportSessionKey: symKeyCipherBlob.toByteArray："+ HextoString.bytes2string(Cipher));
        Log.i("","SKF_ImportSessionKey: symKeyCipherBlob.toByteArray："+ HextoString.bytes2string(Cipher));
    }

    public void setXCoordinate(byte[] XCoordinate) {
        this.XCoordinate = XCoordinate;
    }

    public byte[] getYCoordinate() {
        return YCoordinate;
    }

    public void setYCoordinate(byte[] YCoordinate) {
        this.YCoordinate = YCoordinate;
    }

    public byte[] getHash() {
        return Hash;
    }

    public void setHash(byte[] hash) {
        Hash = hash;
    }

    public byte[] getCipher() {
        return Cipher;
    }

    public void setCipher(byte[] cipher) {
        Cipher = cipher;
    }

    /**
     * The fields are package-private, and the setters store the caller's arrays without copying
     * them.
     */
    byte[] XCoordinate;
    /**< 椭圆曲线点的X坐标 */
    byte[] YCoordinate;
    /**< 椭圆曲线点的Y坐标 */
    byte [] Hash;
    /**< 明文的杂凑值 */
    byte[] Cipher; /**< 密文数据 */
}
