/*
 * Holds one joined-this-month patient as Gson reads it: avatar, nickname and join time come from
 * the JSON key named on each field, and the getters only read them back.
 */
package com.sellarel.doctor.team.home.model;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A patient who joined the team this month. Filled by Gson.
 */
public class MemberItem extends BaseObservable implements Serializable {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    /**
     * The JSON key is jointime; the time is kept as the server's string and is not parsed here.
     */
    @SerializedName("jointime")
    private String joinTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getJoinTime() {
        return joinTime;
    }
}
