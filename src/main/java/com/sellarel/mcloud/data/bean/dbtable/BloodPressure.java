package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

/**
 * A blood pressure reading (systolic high, diastolic low).
 */
public class BloodPressure extends BaseMeasureData {
    @SerializedName("high")
    private Float high;
    @SerializedName("low")
    private Float low;

    public Float getHigh() {
        return high;
    }

    public Float getLow() {
        return low;
    }
}
