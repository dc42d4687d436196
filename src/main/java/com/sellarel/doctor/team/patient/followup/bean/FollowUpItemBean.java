/*
 * Holds one question of a follow-up plan template, filled from JSON by Gson through the serialized
 * names. It extends BaseObservable so that data-binding layouts refresh when editable values
 * change. Only times, freq, order and status have setters, and each setter stores the value and
 * then calls notifyPropertyChanged with a fixed field id. The other fields have no setters, so
 * they keep the values that deserialisation gave them.
 */
package com.sellarel.doctor.team.patient.followup.bean;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 随访计划-模版问题实体类
 */

public class FollowUpItemBean extends BaseObservable implements Serializable {

    /**
     * 问题ID
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * 问题标题
     */
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * 问法
     */
    @Expose
    @SerializedName("asktitle")
    private String askTitle;
    /**
     * 问题类型
     */
    @Expose
    @SerializedName("asktype")
    private String askType;

    /**
     * 复测周期
     **/
    @Expose
    @SerializedName("times")
    private Integer times;

    /**
     * 频率
     **/
    @Expose
    @SerializedName("freq")
    private String freq;

    /**
     * 执行日期
     */
    @Expose
    @SerializedName("date")
    private String date;

    private Integer order;

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
        notifyPropertyChanged(46);
    }


    /**
     * 问题状态
     */
    private Integer status;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public String getAskType() {
        return askType;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
        notifyPropertyChanged(56);
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
        notifyPropertyChanged(26);
    }

    public String getDate() {
        return date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
        notifyPropertyChanged(33);
    }
}
