/*
 * Immutable value that holds a plan's repeat count, frequency string and interval; the constructor
 * fixes all three and they are exposed only through getters.
 */
package com.sellarel.doctor.team.patient.followup.model;

/**
 * 描述：表示一个随访计划的基本数据
 */
public final class FollowUpSchedule {

    private final int times;

    private final String freq;

    private final int interval;

    public FollowUpSchedule(int times, String freq, int interval) {
        super();

        this.times = times;
        this.freq = freq;
        this.interval = interval;
    }

    public final int getTimes() {
        return times;
    }

    public final String getFreq() {
        return freq;
    }

    public final int getInterval() {
        return interval;
    }

}
