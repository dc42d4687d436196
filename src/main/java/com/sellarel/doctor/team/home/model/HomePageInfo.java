package com.sellarel.doctor.team.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The head of a team's home page: the team and the counts of its four patient lists.
 */
public class HomePageInfo implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("measure_users")
    private String measureUsers;

    @SerializedName("month_users")
    private String monthUsers;

    @SerializedName("off_drug_users")
    private String offDrugUsers;

    @SerializedName("no_record_users")
    private String noRecordUsers;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMeasureUsers() {
        return measureUsers;
    }

    public String getMonthUsers() {
        return monthUsers;
    }

    public String getOffDrugUsers() {
        return offDrugUsers;
    }

    public String getNoRecordUsers() {
        return noRecordUsers;
    }
}
