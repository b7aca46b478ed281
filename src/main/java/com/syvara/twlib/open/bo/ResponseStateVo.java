/*
 * Response bean reporting an outcome: a success flag and a message, plus content and bindle
 * strings, a primaryKey of its own, and the inherited key. All accessors only read or write their
 * fields.
 */
package com.syvara.twlib.open.bo;

import app.core.fragment.model.BaseModel2;

/**
 * primaryKey and key are separate fields; only key (BaseModel2's field) backs the getKey and
 * setKey overrides.
 */
public class ResponseStateVo extends BaseModel2 {
    public String primaryKey;


    public String content;

    public String bindle;

    public String message;

    /**
     * A plain boolean, so a response that never sets it reads as false.
     */
    public boolean success;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Returns the inherited field unchanged, the same way the PageBo override does.
     */
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBindle() {
        return bindle;
    }

    public void setBindle(String bindle) {
        this.bindle = bindle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
