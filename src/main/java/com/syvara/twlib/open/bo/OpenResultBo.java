package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/**
 * Overrides the key accessors of BaseModel2; they use BaseModel2's key field (a key field of its
 * own made Gson refuse the bean).
 */
public class OpenResultBo extends BaseModel2 {

    public String decryptInfo;

    public String getDecryptInfo() {
        return decryptInfo;
    }

    public void setDecryptInfo(String decryptInfo) {
        this.decryptInfo = decryptInfo;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }
}
