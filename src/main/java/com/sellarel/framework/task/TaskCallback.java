package com.sellarel.framework.task;

/**
 * Told when a task ends: the task's tag and its result (null when there is none).
 */
public class TaskCallback {

    public void onComplete(int tag, ApiResult result) {
    }
}
