/*
 * Gson model for one team-member row, bound into a row layout through data binding. It converts to
 * a Patient carrying only the id, nickname and avatar.
 */
package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.io.Serializable;

public class TeamMemberItem extends BaseObservable implements PatientConvertible, Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("noRecord")
    private String noRecord;

    @SerializedName("lastRecord")
    private String lastRecord;

    @SerializedName("value")
    private String value;

    /**
     * Read from the "syncid" key and used as the Patient id in toPatient.
     */
    @SerializedName("syncid")
    private int syncId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoRecord() {
        return noRecord;
    }

    public String getLastRecord() {
        return lastRecord;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only syncId, nickname and avatar are copied. The noRecord, lastRecord and value fields do
     * not carry over to the Patient.
     */
    @Override
    public Patient toPatient() {
        Patient patient = new Patient();
        patient.setId(syncId);
        patient.setNickName(nickname);
        patient.setAvatar(avatar);
        return patient;
    }
}
