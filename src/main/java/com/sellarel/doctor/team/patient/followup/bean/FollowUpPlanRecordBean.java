package com.sellarel.doctor.team.patient.followup.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A follow-up plan template that a new plan can be made from.
 */
public class FollowUpPlanRecordBean implements Serializable {
    @SerializedName("templateid")
    private Integer templateId;
    @SerializedName("title")
    private String title;

    public Integer getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
    }
}
