package com.sellarel.doctor.team.drug.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of drugs in the drug look-up.
 */
public class DrugCategory implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
