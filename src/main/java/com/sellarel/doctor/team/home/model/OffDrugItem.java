package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.io.Serializable;

/**
 * A patient who stopped taking a drug. Filled by Gson.
 */
public class OffDrugItem extends BaseObservable implements PatientConvertible, Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("drug")
    private String drug;

    @SerializedName("offtime")
    private String offTime;

    @SerializedName("syncid")
    private int syncId;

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

    @Override
    public Patient toPatient() {
        Patient patient = new Patient();
        patient.setId(syncId);
        patient.setNickName(nickname);
        patient.setAvatar(avatar);
        return patient;
    }
}
