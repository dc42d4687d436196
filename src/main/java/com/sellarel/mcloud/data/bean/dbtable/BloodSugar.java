/*
 * Gson fills sugar from the "sugar" key as a Float, leaving it null when the key is missing.
 */
package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

/**
 * A blood sugar reading.
 */
public class BloodSugar extends BaseMeasureData {
    @SerializedName("sugar")
    private Float sugar;

    public Float getSugar() {
        return sugar;
    }
}
