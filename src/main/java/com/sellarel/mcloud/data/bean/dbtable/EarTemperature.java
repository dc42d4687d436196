/*
 * Gson fills temperature from the "temperature" key as a Float; it is null when the key is absent.
 */
package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

/**
 * An ear temperature reading.
 */
public class EarTemperature extends BaseMeasureData {
    @SerializedName("temperature")
    private Float temperature;

    public Float getTemperature() {
        return temperature;
    }
}
