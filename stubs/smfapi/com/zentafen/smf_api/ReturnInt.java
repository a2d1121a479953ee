// Stand-in for the out-parameter int of the native offline certificate library (smf_api), written from YNCAUtil's calls.
package com.zentafen.smf_api;

/**
 * An int that an SMF_* call fills (PIN retries left, days to expiry).
 */
public class ReturnInt {

    private int value;

    public int getValue() {
        return value;
    }

    void setValue(int value) {
        this.value = value;
    }
}
