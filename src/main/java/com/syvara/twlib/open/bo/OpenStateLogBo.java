package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/** One door-opening result reported to the server; the fail reason goes encrypted. */
public class OpenStateLogBo extends BaseModel2 {
    public String instanceKey;
    public boolean success;
    public String failReason;

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
