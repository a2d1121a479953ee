/*
 * Version-update information from the server: the new version string, the download address, the
 * release notes, an update type and a force flag. The class only stores these values.
 */
package com.dranemex.escort.bean;

/**
 * 版本更新信息; updateType 决定提示的频率
 */
public class UpdateApp {

    private String appVersion;
    private String downloadUrl;
    private String updateContent;
    private int updateType;
    /**
     * The accessors keep the field's "is" prefix (isIsForceUpdate, setIsForceUpdate), so callers
     * must use those names.
     */
    private boolean isForceUpdate;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public boolean isIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
