package com.sellarel.framework.task;

/**
 * A TaskCallback whose end hook is onPostExecute.
 */
public class TaskHost extends TaskCallback {

    @Override
    public void onComplete(int tag, ApiResult result) {
        onPostExecute(tag, result);
    }

    public void onPostExecute(int tag, ApiResult result) {
    }
}
