package com.sellarel.mcloud.data.bean.java;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What the server keeps ready for a new team: the health management plans to choose from.
 */
public class ServiceReservedInfo implements Serializable {
    @SerializedName("plan")
    private List<Plan> plan;

    public List<Plan> getPlan() {
        return plan;
    }

    /**
     * A health management plan: its label and the monitor code that is sent for it.
     */
    public static class Plan implements Serializable {
        @SerializedName("label")
        private String label;
        @SerializedName("monitor")
        private int monitor;

        public String getLabel() {
            return label;
        }

        public int getMonitor() {
            return monitor;
        }
    }
}
