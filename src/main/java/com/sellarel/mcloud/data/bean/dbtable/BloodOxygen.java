/*
 * Gson fills oxygen from the JSON key "oxygen"; it stays null when the key is absent.
 */
package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

/**
 * A blood oxygen saturation reading.
 */
public class BloodOxygen extends BaseMeasureData {
    @SerializedName("oxygen")
    private Integer oxygen;

    public Integer getOxygen() {
        return oxygen;
    }
}
