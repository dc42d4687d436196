/*
 * Schedule slot with boxed week, duration and type values; toJson2 turns a list of them into a
 * JSON string.
 */
package com.sellarel.doctor.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScheduleSlot implements Serializable {

	@SerializedName("week")
	private Integer week;
	@SerializedName("duration")
	private Integer duration;
	@SerializedName("type")
	private Integer type;

	/**
	 * Predefined values 0, 1 and 2 for the type field.
	 */
	public static final Integer TYPE_FIRST = 0;
	public static final Integer TYPE_SECOND = 1;
	public static final Integer TYPE_THIRD = 2;

	public ScheduleSlot() {
		super();
	}

	/**
	 * A default Gson leaves out null fields, so a slot built with the no-argument constructor
	 * serializes as an empty object.
	 */
	public static String toJson2(List<ScheduleSlot> data) {
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	public ScheduleSlot(Integer week, Integer duration, Integer type) {
		super();
		this.week = week;
		this.duration = duration;
		this.type = type;
	}

	public Integer getWeek() {
		return week;
	}

	public Integer getDuration() {
		return duration;
	}

	public Integer getType() {
		return type;
	}

}
