package com.sellarel.doctor.team.drug.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A drug entry of a category in the drug look-up.
 */
public class DrugItem implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
