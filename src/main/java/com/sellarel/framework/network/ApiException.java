package com.sellarel.framework.network;

import com.sellarel.framework.task.ApiResult;

/**
 * The error an API call ends with when the server answers a non-zero errcode, or when the
 * answer can't be read.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public static ApiException of(ApiResult result) {
        return new ApiException(result.getErrorCode(), result.getErrorMessage());
    }

    public int getErrorCode() {
        return errorCode;
    }
}
