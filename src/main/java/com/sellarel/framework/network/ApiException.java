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

    /** The server's error code of a failed call, or -1 when the server could not be reached. */
    public static int codeOf(Throwable error) {
        return error instanceof ApiException ? ((ApiException) error).getErrorCode() : -1;
    }

    /** The result of a failed call: its error code and message. */
    public static <R extends ApiResult> R failure(R result, Throwable error) {
        result.setErrorCode(codeOf(error));
        result.setErrorMessage(error.getMessage());
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
