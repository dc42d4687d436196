/*
 * Contract for background sync steps that store downloaded or uploaded records, or handle
 * deletions given as strings, and return results as a SparseArray for syncCallInPostExecute with
 * the url and action, while tracking the server serial.
 */
package com.sellarel.base.cache;

import android.util.SparseArray;

import com.sellarel.framework.data.bean.BaseIdDatabaseObject;

import java.util.List;

public interface SynchronousProcesser<T extends BaseIdDatabaseObject> {

    /**
     * 对下行数据进行入库
     */
    SparseArray<T> syncDownloadBackground(List<T> data, int process);

    SparseArray<T> syncUploadBackground(List<T> data, int process);

    SparseArray<T> syncDeleteBackground(List<String> data, int process);

    void syncCallInPostExecute(String url, SparseArray<T> data, int action);

    long getDownSerial();

    /**
     * 同步服务器的序列号。
     */
    void syncSerial(int serial);

}
