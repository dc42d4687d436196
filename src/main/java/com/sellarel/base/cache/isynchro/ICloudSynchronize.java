/*
 * Supplies sync data, packed as a string per process or as a list.
 */
package com.sellarel.base.cache.isynchro;

import java.util.List;

public interface ICloudSynchronize<T> {

    String getSourcePacked(int process);

    List<T> getSource(Integer... objects);

}
