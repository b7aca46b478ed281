/*
 * Url and message error record without a code. Setters store "" for null, and getters return ""
 * when a field is null; for example, setErrMsg(null) makes getErrMsg() return "".
 */
package com.syvara.core.app.net.base.dto;

import app.core.fragment.model.BaseModel2;

public class RequestErrDto extends BaseModel2 {

    public String url;
    public String errMsg;

    public String getErrMsg() {
        return errMsg == null ? "":errMsg;
    }

    public String getUrl() {
        return url == null ? "":url;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg == null ? "":errMsg;
    }

    public void setUrl(String url) {
        this.url = url == null ? "":url;
    }
}
