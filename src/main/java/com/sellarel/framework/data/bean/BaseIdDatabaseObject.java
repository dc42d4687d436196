package com.sellarel.framework.data.bean;

import java.io.Serializable;

/**
 * A database object with an id; two objects of the same class and id are the same record.
 */
public abstract class BaseIdDatabaseObject implements Serializable {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSameRecord(BaseIdDatabaseObject other) {
        return other != null && other.getClass() == getClass() && other.getId() == getId();
    }
}
