package com.sellarel.framework.task;

import java.io.Serializable;

/**
 * The envelope that every answer of the API server carries.
 * <pre>
 * JSON shape of every answer (one shape for all endpoints):
 * {
 *   "errcode": 0,          // int, 0 = success, anything else is an error code
 *   "errmsg": "ok",        // String, a message for the error code
 *   "data": ...            // the payload: an object, an array, or absent
 * }
 * </pre>
 * How a Retrofit call reads it (see com.sellarel.framework.network.RetrofitManager):
 * <ul>
 * <li>errcode != 0: the call fails with an ApiException that carries errcode and errmsg.</li>
 * <li>a declared type that extends ApiResult: the envelope itself is read into it, with the
 * members of an object "data" merged in at the top level (errcode/errmsg stay those of the
 * envelope).</li>
 * <li>HttpResult and its kin (NetworkResult, NetworkResponse, BaseResult, RequestResult):
 * errcode, errmsg, and "data" kept as a JSONObject.</li>
 * <li>any other declared type (a bean, a List ...): "data" is read into it.</li>
 * </ul>
 */
public class ApiResult implements Serializable {

    private int errcode;

    private String errmsg;

    public int getErrorCode() {
        return errcode;
    }

    public void setErrorCode(int errorCode) {
        this.errcode = errorCode;
    }

    public String getErrorMessage() {
        return errmsg;
    }

    public void setErrorMessage(String errorMessage) {
        this.errmsg = errorMessage;
    }
}
