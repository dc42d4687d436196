package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.io.Serializable;

/**
 * A patient who joined the team this month. Filled by Gson.
 */
public class MemberItem extends BaseObservable implements PatientConvertible, Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("jointime")
    private String joinTime;

    @SerializedName("syncid")
    private int syncId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getJoinTime() {
        return joinTime;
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
