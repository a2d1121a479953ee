/*
 * Holds one device identifier string, which stays empty until it is set.
 */
package com.melvinix.securecore.bean;

public class DeviceInfo {
    private String mDeviceId = "";

    public void setDeviceId(String SN){
        this.mDeviceId = SN;
    }


    public String getDeviceId(){
        return mDeviceId;
    }

}
