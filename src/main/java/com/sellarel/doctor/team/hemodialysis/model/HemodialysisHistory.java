package com.sellarel.doctor.team.hemodialysis.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One earlier hemodialysis recipe of a patient, as listed in the history.
 */
public class HemodialysisHistory implements Serializable {
    @SerializedName("recipeid")
    private int recipeId;
    @SerializedName("createtime")
    private String createTime;
    @SerializedName("doctor")
    private String doctor;

    public int getRecipeId() {
        return recipeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctor() {
        return doctor;
    }
}
