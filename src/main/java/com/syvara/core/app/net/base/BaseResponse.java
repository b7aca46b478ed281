package com.syvara.core.app.net.base;

/**
 * The backend's reply envelope: success flag, code, message and the payload.
 */
public class BaseResponse<T> {

    public boolean success;
    public String code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
