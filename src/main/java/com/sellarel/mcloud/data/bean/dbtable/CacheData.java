package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;

/**
 * One cached value of an account, stored in the local database under a type, a sub type and an
 * extend type. The value is kept as UTF-8 bytes; lists of strings are kept as JSON.
 */
@DatabaseTable(tableName = "cache_data")
public class CacheData implements Serializable {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "cache_sync_id")
    private int syncId;
    @DatabaseField(columnName = "cache_type")
    private String type;
    @DatabaseField(columnName = "cache_sub_type")
    private String subType;
    @DatabaseField(columnName = "cache_value1")
    private String extendType;
    @DatabaseField(columnName = "cache_data", dataType = DataType.BYTE_ARRAY)
    private byte[] data;
    @DatabaseField(columnName = "cache_update_time")
    private long updateTime;

    public CacheData() {
    }

    public CacheData(int syncId, String type, String subType, String extendType, byte[] data) {
        this.syncId = syncId;
        this.type = type;
        this.subType = subType;
        this.extendType = extendType;
        this.data = data;
        invalidate();
    }

    /**
     * The list of strings stored by {@link #save(List)}, or null when there is no cache or no
     * value in it.
     */
    public static Object convert(CacheData cacheData) {
        if (cacheData == null || cacheData.data == null || cacheData.data.length == 0) {
            return null;
        }
        return new Gson().fromJson(cacheData.getString(), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Stores the list as the value of this row; the row is written by the caller.
     */
    public void save(List<String> values) {
        data = new Gson().toJson(values).getBytes(UTF_8);
        invalidate();
    }

    /**
     * Marks the row as changed now.
     */
    public void invalidate() {
        updateTime = System.currentTimeMillis();
    }

    /**
     * The value as text; empty when nothing is stored.
     */
    public String getString() {
        return data == null ? "" : new String(data, UTF_8);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSyncId(int syncId) {
        this.syncId = syncId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
