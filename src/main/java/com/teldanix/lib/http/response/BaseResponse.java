package com.teldanix.lib.http.response;

/**
 * The envelope every API answer comes in: success flag, message for the user, error text for a
 * failure and the payload.
 */
public class BaseResponse<T> {

    public boolean success;

    public String message;

    public String errorMsg;

    public T data;

    public boolean isSuccess() {
        return success;
    }
}
