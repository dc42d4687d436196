package com.sellarel.framework.network;

/**
 * An answer read as JSON, like HttpResult (errcode, errmsg and the "data" object).
 */
public class NetworkResponse extends NetworkResult {
}
