package com.sellarel.framework.task;

/**
 * What shows that a task is running.
 */
public interface TaskProgress {

    void showProgress();

    void dismissProgress();
}
