package com.sellarel.framework.task;

/**
 * A TaskCallback under the name that the tasks' setTaskListener takes.
 */
public class SimpleTaskListener extends TaskCallback {
}
