/*
 * Wraps the SM2 private scalar bytes, held under the name mDCoordinate. toString prints them
 * through HextoString.
 */
package com.melvinix.securecore.bean;

import android.os.Parcel;

import com.melvinix.securecore.utils.HextoString;

public class ECCPrivateKeyBlob {
  byte[] mDCoordinate;

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setDCoordinate(byte[] DCoordinate) {
        mDCoordinate = DCoordinate;
    }

    public byte[] getDCoordinate(){
        return mDCoordinate;
    }

    public void writeToParcel(Parcel parcel, int flags){

    }

    @Override
    public String toString(){
        StringBuilder result = new StringBuilder("");

        result.append("" + HextoString.bytes2string(mDCoordinate));

        return result.toString();
    }


}
