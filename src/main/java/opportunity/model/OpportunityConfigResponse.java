/*
 * Wraps a configuration payload of caller-chosen type T together with a success flag and a
 * message, each exposed through a plain getter and setter.
 */
package opportunity.model;

import app.core.fragment.model.BaseModel2;

/**
 * @desc 客源配置返回数据实体--- 状态和来源
 */
public class OpportunityConfigResponse<T> extends BaseModel2 {


    /** 数据*/
    public T config;

    /** 是否成功*/
    public boolean success;
    /** 提示*/
    public String message;


    public T getConfig() {
        return config;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A primitive boolean, so it reads false until something sets it.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setConfig(T config) {
        this.config = config;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
