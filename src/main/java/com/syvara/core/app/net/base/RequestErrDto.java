/*
 * Error record of a failed request, with url, message and code. The url and message accessors turn
 * null into "", so getters never return null for them. The public fields can still hold null if
 * they are assigned directly.
 */
package com.syvara.core.app.net.base;

import app.core.fragment.model.BaseModel2;

public class RequestErrDto extends BaseModel2 {

    public String url;
    public String errMsg;
    public int code;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg == null ? "":errMsg;
    }

    public String getUrl() {
        return url == null ? "":url;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg == null ? "":errMsg;
    }

    public void setUrl(String url) {
        this.url = url == null ? "":url;
    }
}
