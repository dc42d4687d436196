/*
 * Stand-in for the task library's CancelableTask (com.common.task), which no registry serves:
 * only the member that this app calls.
 */
package com.common.task;

public interface CancelableTask {
    void cancel();
}
