package com.sellarel.framework.task;

/**
 * Receives the outcome of an operation: a code (0 = success) and its result. onResult and
 * onComplete are the same hook; override either.
 */
public abstract class ResultCallback {

    public void onResult(int code, Object result) {
        onComplete(code, result);
    }

    public void onComplete(int code, Object result) {
    }
}
