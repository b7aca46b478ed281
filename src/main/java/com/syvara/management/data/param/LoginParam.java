/*
 * Holds the data for one login request: credential, identifier and identity type, plus a nested
 * extend object with source, device id and device type. The no-argument constructor sets loginMode
 * to ADMIN_USER (0) and leaves every other field unset. Fields are public, so callers may write
 * them directly or through the setters.
 */
package com.syvara.management.data.param;

public class LoginParam {
    public String credential;
    /**
     * Not set by the constructor, so it stays null until setExtend is called or the field is
     * written directly.
     */
    public extend extend;
    public String identifier;
    public String identityType;

    public String getCredential() {
        return credential;
    }

    public LoginParam.extend getExtend() {
        return extend;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setExtend(LoginParam.extend extend) {
        this.extend = extend;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    /**
     * Static, so it can be created without a LoginParam; LoginSMSParam does exactly that with new
     * LoginParam.extend().
     */
    public static class extend {
        public int source;
        // 设备ID
        public String deviceId;
        // 设备类型
        public String deviceType;

        /**
         * Defaults are source 10 and deviceType "1". deviceId stays null until setDeviceId is
         * called, which LoginSMSParam does with the device id from SessionStore.
         */
        public extend() {
            this.source = 10;
            this.deviceType = "1";
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getSource() {
            return source;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }

    public static final int ADMIN_USER = 0;
    /**
     * Starts at ADMIN_USER (0) in the constructor; ADMIN_USER is the only mode constant declared
     * here.
     */
    public int loginMode;

    public LoginParam(){
        loginMode = ADMIN_USER;
    }
}
