package com.sellarel.doctor.team.patient.cluster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label (cluster) that a patient can be put in.
 */
public class ClusterItem implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text;
    /**
     * "Y" when the patient is in this label.
     */
    @SerializedName("selected")
    private String selected;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
