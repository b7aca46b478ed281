/*
 * Builds an SMS-code login request. The constructor fixes identityType to "phone", copies the
 * phone into identifier, and attaches a LoginParam.extend that carries the device id from
 * SessionStore. setPhone keeps phone and identifier equal, while setIdentifier on its own can make
 * them differ.
 */
package com.syvara.management.data.param;

import app.util2.SessionStore;

public class LoginSMSParam {
    public final static String LOGIN_NAME = "loginname";
    public String code;
    public String credential;
    public LoginParam.extend extend;
    public String identifier;
    public String identityType;
    public String phone;

    /**
     * phone must be assigned before setIdentifier(this.phone), or identifier would be null.
     * Example: phone "p", code "c" gives identifier "p", identityType "phone", extend.source 10
     * and deviceType "1".
     */
    public LoginSMSParam(String phone, String code) {
        this.identityType = "phone";
        this.extend = new LoginParam.extend();
        this.phone = phone;
        this.code = code;
        // The device id is read once, here; a later change in SessionStore does not reach this
        // object.
        this.extend.setDeviceId(SessionStore.getAliDeviceId());
        this.setIdentifier(this.phone);
    }

    public String getCode() {
        return code;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setIdentityType(String loginType) {
        this.identityType = loginType;
    }

    /**
     * Also overwrites identifier so the two stay the same; calling setIdentifier afterwards
     * changes only identifier.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        this.identifier = phone;
    }
}
