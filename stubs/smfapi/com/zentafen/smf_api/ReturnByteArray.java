// Stand-in for the out-parameter byte buffer of the native offline certificate library (smf_api), written from YNCAUtil's calls.
package com.zentafen.smf_api;

import java.util.Arrays;

/**
 * A byte buffer of fixed capacity that an SMF_* call fills.
 */
public class ReturnByteArray {

    private final int capacity;
    private byte[] values = new byte[0];

    public ReturnByteArray(int capacity) {
        this.capacity = capacity;
    }

    /**
     * The bytes the last call wrote (empty when none).
     */
    public byte[] valuesWithCopy() {
        return Arrays.copyOf(values, values.length);
    }

    /**
     * False when the value does not fit the capacity.
     */
    boolean setValues(byte[] v) {
        if (v.length > capacity) {
            return false;
        }
        values = Arrays.copyOf(v, v.length);
        return true;
    }
}
