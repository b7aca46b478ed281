/*
 * Mutable holder for a server call outcome: a success flag, a message, an optional primary key and
 * an arbitrary bound object. It starts as a failure with a default message until a constructor or
 * setter changes it. setErrorMessage and setSuccessMessage set the flag and the message together,
 * so the two cannot disagree.
 */
package com.syvara.framework.mobile.common.vo;

/**
 * <p>
 * 用于将服务器返回的结果进行初步封装
 * </p>
 * <p>
 * ResultVo【服务器返回结果对象】
 * </p>
 */
public class ResultVo {

    //成功失败标记
    public Boolean success = false;

    //返回信息
    public String message = "未知问题";

    //返回主键
    public String primaryKey;

    //绑定数据实体
    public Object bindle;

    /**
     * Keeps the field defaults: not successful, with the default message and no key.
     */
    public ResultVo() {
    }

    public ResultVo(Boolean success) {
        this.success = success;
    }

    public ResultVo(Boolean success, String message) {
        this.message = message;
        this.success = success;
    }

    public ResultVo(Boolean success, String message, String primaryKey) {
        this.message = message;
        this.success = success;
        this.primaryKey = primaryKey;
    }

    public Object getBindle() {
        return bindle;
    }

    public String getMessage() {
        return message;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setBindle(Object bindle) {
        this.bindle = bindle;
    }

    /**
     * Forces success to false, so an error message never travels with a success flag.
     */
    public void setErrorMessage(String message) {
        this.success = false;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setSuccessMessage(String message) {
        this.success = true;
        this.message = message;
    }
}
