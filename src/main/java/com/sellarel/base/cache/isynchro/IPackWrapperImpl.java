/*
 * Packs lists of items into one payload of type S for upload or remote deletion.
 */
package com.sellarel.base.cache.isynchro;

import java.util.List;

public interface IPackWrapperImpl<T, S> {

    /**
     * 对将要上传的数据进行包装
     */
    S packAdd(List<T> object);

    /**
     * 对将要删除的远程数据进行封装
     */
    S packDelete(List<T> object);
}
