package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.io.Serializable;

/**
 * A patient of the team with the latest measurement of this month. Filled by Gson.
 */
public class MeasureUserItem extends BaseObservable implements PatientConvertible, Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("lastRecord")
    private String lastRecord;

    @SerializedName("value")
    private String value;

    @SerializedName("syncid")
    private int syncId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLastRecord() {
        return lastRecord;
    }

    public String getValue() {
        return value;
    }

    @Override
    public Patient toPatient() {
        Patient patient = new Patient();
        patient.setId(syncId);
        patient.setNickName(nickname);
        patient.setAvatar(avatar);
        return patient;
    }
}
