/*
 * Plain mutable holder for one update-prompt record: a version string, an int type, a long time
 * value and a first-open flag. It has no logic; callers fill it through the full constructor or
 * the setters and read it back through the getters.
 */
package com.dranemex.escort.bean;

public class AppUpdateFrequency {
    private String appVersion;
    private int updateType;
    private long lastTime;
    private boolean firstOpen;

    public AppUpdateFrequency(String appVersion, int updateType, long lastTime, boolean firstOpen) {
        this.appVersion = appVersion;
        this.updateType = updateType;
        this.lastTime = lastTime;
        this.firstOpen = firstOpen;
    }

    /**
     * Leaves the version null, the type and time at zero and the flag false until the setters run.
     */
    public AppUpdateFrequency() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }
}
