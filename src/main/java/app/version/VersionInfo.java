/*
 * Data holder for a version check result: status fields (success, code, message), the offered
 * version's code, type, download link and remark, and whether the update is forced. The fields are
 * public and also reachable through the getters and setters.
 */
package app.version;

import app.core.fragment.model.BaseModel2;

public class VersionInfo extends BaseModel2 {

    public String message;
    /**
     * Held as a string, with no comparison in this class.
     */
    public String versionCode;
    public boolean success;
    public String downloadUrl;
    public String remark;
    /**
     * Stays false unless set.
     */
    public boolean forceUpdate;
    public String code;
    public int versionType;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getCode() {
        return code;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
