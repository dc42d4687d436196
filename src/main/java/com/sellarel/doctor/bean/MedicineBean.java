/*
 * Describes a medication and its weekly dosing settings, read by Gson and written back by hand as
 * org.json objects. toJsonArray calls toJsonObject per medicine, which nests
 * MedicineSetting.toJsonArray for the settings, and the _action value decides how much of the
 * record is sent.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicineBean implements Serializable {

	/**
	 * Gson reads either key, medicinename or name, but writes only medicinename.
	 */
	@SerializedName(value = "medicinename", alternate = { "name" })
	public String medicineName;

	@SerializedName(value = "istaking", alternate = { "isStart" })
	public String isTaking;

	/**
	 * 药品ID
	 */
	@SerializedName("id")
	public int medicineId = 0;

	@SerializedName("freq")
	public int frequency;
	@SerializedName("starttime")
	public String startTime;
	@SerializedName("stoptime")
	public String stopTime;
	@SerializedName("setting")
	public List<MedicineSetting> settings;
	@SerializedName("specification")
	public String specification;
	@SerializedName("dose")
	public String dose;
	@SerializedName("days")
	public int days;
	@SerializedName("drugid")
	public int drugId;
	@SerializedName(value = "company", alternate = { "factory" })
	public String company;
	@SerializedName("restnum")
	public float restNum;
	@SerializedName("url")
	public String url;
	@SerializedName("unit")
	public String unit;
	@SerializedName("_action")
	public String action;
	/**
	 * Defaults to N, so a medicine built in code is sent with isclock N unless changed.
	 */
	@SerializedName("isclock")
	public String isClock = "N";

	public String formatRestNum() {
		return formatNumber(restNum);
	}

	public boolean isTakingFlag() {
		return TextUtils.equals(isTaking, "Y");
	}

	/**
	 * Whole values print without a decimal: 2.0f gives "2", while 1.5f gives "1.5"; a value
	 * outside int range fails the comparison and prints in float form.
	 */
	private static String formatNumber(float f) {
		if (Float.compare(f, (int) f) == 0) {
			return (int) f + "";
		} else {
			return f + "";
		}
	}

	public static class MedicineSetting implements Serializable {

		/**
		 * 周几
		 */
		@SerializedName("week")
		public int week;

		@SerializedName("time")
		public int time;

		@SerializedName("num")
		public float num;

		public String formatNum() {
			return formatNumber(num);
		}

		public MedicineSetting() {

		}

		public MedicineSetting(int week, int time) {
			this.week = week;
			this.time = time;
			this.num = 0.0f;
		}

		public static JSONArray toJsonArray(List<MedicineSetting> list) {
			JSONArray jsonArray = new JSONArray();
			try {
				for (MedicineSetting vo : list) {
					jsonArray.put(toJsonObject(vo));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonArray;
		}

		public static JSONObject toJsonObject(MedicineSetting vo)
				throws JSONException {
			JSONObject jObj = new JSONObject();
			jObj.put("week", vo.week);
			jObj.put("time", vo.time);
			// num is a float, so it goes in through put(String, double), widened to double.
			jObj.put("num", vo.num);
			return jObj;
		}

	}

	/**
	 * A null list or a failing element is caught and logged, returning the array built up to that
	 * point.
	 */
	public static JSONArray toJsonArray(List<MedicineBean> list) {
		JSONArray jsonArray = new JSONArray();
		try {
			for (MedicineBean vo : list) {
				jsonArray.put(toJsonObject(vo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	public static JSONObject toJsonObject(MedicineBean vo) throws JSONException {
		JSONObject jo = new JSONObject();
		// Android's JSONObject.put drops a key whose value is null, so a null action or string
		// field is simply absent from the object.
		jo.put("_action", vo.action);

		// An id of 0 or below, the default, is left out.
		if (vo.medicineId > 0) {
			jo.put("id", vo.medicineId);
		}
		// For the action delete only _action and id are sent; any other action, or none, sends the
		// full record.
		if (!TextUtils.equals("delete", vo.action)) {
			jo.put("medicinename", vo.medicineName);
			jo.put("freq", vo.frequency);
			jo.put("setting", MedicineSetting.toJsonArray(vo.settings));
			jo.put("unit", vo.unit);
			jo.put("isclock", vo.isClock);
			if (vo.drugId > 0) {
				jo.put("drugid", vo.drugId);
			}
			jo.put("starttime", vo.startTime);
			jo.put("stoptime", vo.stopTime);
			jo.put("days", vo.days);
			jo.put("restnum", vo.restNum);
			jo.put("specification", vo.specification);
		}
		return jo;
	}

	public static class MedicineHolder {
		public static int DEFAULT_SLOT = 1;
		public MedicineBean medicine;
		public int index;
	}

}
