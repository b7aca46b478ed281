/*
 * Exception wrapping a cause together with a numeric code recorded by the constructor.
 */
package com.quavivio.core.net.http;

public class ApiException extends Exception {
    public int code;
    public String message;

    public ApiException(Throwable cause,int code) {
        super(cause);
        this.code = code;
    }
}
