/*
 * Gson fills id and name from the JSON keys of the same names; with no setters, values come in
 * through deserialization.
 */
package com.sellarel.doctor.team.patient.cluster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label of team members (patients).
 */
public class MemberLabel implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
