/*
 * One weekly schedule cell read by Gson; isValid accepts weeks 1 to 7 and durations 1 to 3.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScheduleEntry implements Serializable {

	@SerializedName("week")
	public int week;
	/**
	 * Starts at Integer.MIN_VALUE so an entry whose JSON lacks duration fails isValid.
	 */
	@SerializedName("duration")
	public int duration = Integer.MIN_VALUE;

	public boolean selected = false;

	public static ScheduleEntry of(int week, int duration, boolean selected) {
		ScheduleEntry entry = new ScheduleEntry();
		entry.week = week;
		entry.duration = duration;
		entry.selected = selected;
		return entry;
	}

	public boolean isValid() {
		return week >= 1 && week <= 7 && duration >= 1 && duration <= 3;
	}

}
