package com.sellarel.base.cache;

import com.sellarel.framework.data.bean.BaseIdDatabaseObject;

/**
 * A list cache of database objects that have ids.
 */
public abstract class AbstractBaseIdDBObjectListCache<T extends BaseIdDatabaseObject> extends AbstractDBObjectListCache<T> {
}
