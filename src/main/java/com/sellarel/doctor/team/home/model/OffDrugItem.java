/*
 * Holds one off-drug patient as Gson reads it, each field taken from the JSON key named on it; the
 * class has only getters.
 */
package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A patient who stopped taking a drug. Filled by Gson.
 */
public class OffDrugItem extends BaseObservable implements Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    /**
     * The drug and, below, the offtime value stay the server's strings; nothing here parses the
     * time.
     */
    @SerializedName("drug")
    private String drug;

    @SerializedName("offtime")
    private String offTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDrug() {
        return drug;
    }

    public String getOffTime() {
        return offTime;
    }
}
