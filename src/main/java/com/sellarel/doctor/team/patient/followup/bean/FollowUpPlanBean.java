/*
 * Represents a follow-up plan as parsed from the server: plan id, title, start time, state, an
 * execution range, the list of question items and a list of tips. It is the element type of the
 * plan list and also the body type of the plan detail response. The constructor fills only the
 * four summary fields, while items, range and tips come from JSON or from their setters.
 */
package com.sellarel.doctor.team.patient.followup.bean;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 随访计划实体类
 */
public class FollowUpPlanBean extends BaseObservable implements Serializable {

    public static final String TAG = FollowUpPlanBean.class.getSimpleName();

    @SerializedName("tip")
    private List<FollowUpTip> tips;
    /**
     * 参数
     */
    @SerializedName("data")
    private List<FollowUpItemBean> items;
    /**
     * 执行期限
     */
    @SerializedName("range")
    private String range;
    /**
     * 模版ID
     */
    @SerializedName("planid")
    private Integer planId;
    /**
     * 模版标题
     */
    @SerializedName("title")
    private String title;

    @SerializedName("starttime")
    private String startTime;

    @SerializedName("state")
    private Integer state;

    /**
     * Leaves tips, items and range null, so callers of getItems or getTips must handle null until
     * those values are set.
     */
    public FollowUpPlanBean(Integer planId, String title, String startTime, Integer state) {
        this.planId = planId;
        this.title = title;
        this.startTime = startTime;
        this.state = state;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
        notifyPropertyChanged(48);
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(57);
    }

    public Integer getState() {
        return state;
    }

    public List<FollowUpItemBean> getItems() {
        return items;
    }

    public void setItems(List<FollowUpItemBean> items) {
        this.items = items;
        notifyPropertyChanged(15);
    }

    public String getStartTime() {
        return startTime;
    }


    public List<FollowUpTip> getTips() {
        return tips;
    }

    /**
     * Unlike setRange, setTitle and setItems, this setter fires no property-change notification,
     * so views bound to tips are not refreshed by it.
     */
    public void setTips(List<FollowUpTip> tips) {
        this.tips = tips;
    }

    /**
     * Immutable title/content pair read from the tip array; its fields are set only by the
     * constructor or by Gson.
     */
    public static class FollowUpTip implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        public FollowUpTip(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

}
