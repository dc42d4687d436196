package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A range rule for a measurement. A bound of 0 leaves that side of the range open; min2 and max2
 * are used only for the second value of a reading (the diastolic blood pressure).
 */
public class Rule implements Serializable {
    @SerializedName("min1")
    private Float min1;
    @SerializedName("max1")
    private Float max1;
    @SerializedName("min2")
    private Float min2;
    @SerializedName("max2")
    private Float max2;

    public Float getMin1() {
        return min1 == null ? 0f : min1;
    }

    public Float getMax1() {
        return max1 == null ? 0f : max1;
    }

    public Float getMin2() {
        return min2 == null ? 0f : min2;
    }

    public Float getMax2() {
        return max2 == null ? 0f : max2;
    }
}
