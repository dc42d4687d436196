package com.sellarel.framework.task;

/**
 * A TaskProgress under its short name.
 */
public interface Progress extends TaskProgress {
}
