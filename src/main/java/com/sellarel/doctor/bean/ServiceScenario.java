/*
 * Models service scenarios and their per-type item counts, read by Gson and written back by
 * toJsonString, which calls toJsonArray for each scenario's items. setIsOpen and setFlag store
 * first and then notify data binding with fixed property ids. Only scenario, is_open and each
 * item's type, name and num are written, so name, flag, unit, selected and editable stay local.
 */
package com.sellarel.doctor.bean;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceScenario extends BaseObservable {

	/**
	 * 场景ID
	 * 
	 * @see ScenarioType
	 */
	@SerializedName("scenario")
	private int scenarioId;

	/**
	 * 是否开通
	 * 
	 * <pre>
	 * Y:开通
	 * N:未开通
	 * </pre>
	 */
	@SerializedName("is_open")
	private String isOpen;

	/**
	 * 场景名称
	 */
	@SerializedName("name")
	private String name;

	/**
	 * 每一种服务类型
	 */
	@SerializedName("list")
	private ArrayList<ScenarioItem> items;

	/**
	 * 用于选中
	 */
	private Boolean flag;

	public static int sumNum(List<ScenarioItem> items) {
		int sum = 0;
		// An empty list, as ListUtils reports it, gives 0; items with num 2 and 3 give 5.
		if (!ListUtils.isEmpty(items)) {
			for (ScenarioItem item : items) {
				sum += item.itemNum;
			}
		}
		return sum;
	}

	public static JSONArray toJsonArray(List<ScenarioItem> items)
			throws JSONException {
		JSONArray jsonArray = new JSONArray();

		// A null items list throws a NullPointerException here, which leaves toJsonString
		// uncaught.
		for (ScenarioItem item : items) {
			JSONObject jObj = new JSONObject();
			jObj.put("type", item.itemType);
			jObj.put("name", item.itemName);
			jObj.put("num", item.itemNum);
			jsonArray.put(jObj);
		}
		return jsonArray;

	}

	public static String toJsonString(List<ServiceScenario> scenarios)
			throws JSONException {
		JSONArray jsonArray = new JSONArray();

		for (ServiceScenario scenario : scenarios) {
			JSONObject jObj = new JSONObject();
			jObj.put("scenario", scenario.getScenarioId());
			jObj.put("is_open", scenario.getIsOpen());
			jObj.put("list", toJsonArray(scenario.getItems()));
			jsonArray.put(jObj);
		}
		return jsonArray.toString();

	}

	public int getScenarioId() {
		return scenarioId;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
		notifyPropertyChanged(41);
	}

	/**
	 * true stores Y and false stores N, going through setIsOpen so the change is announced.
	 */
	public void setOpen(boolean open) {
		setIsOpen(open ? "Y" : "N");
	}

	/**
	 * Case-insensitive, so y also counts as open; a null value counts as closed.
	 */
	public boolean isOpened() {
		return "Y".equalsIgnoreCase(getIsOpen());
	}

	public String getName() {
		return name;
	}

	public ArrayList<ScenarioItem> getItems() {
		return items;
	}

	/**
	 * A null flag reads as not set.
	 */
	public boolean isFlagSet() {
		return getFlag() != null && getFlag();
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
		notifyPropertyChanged(3);
	}

	public class ScenarioItem {

		/**
		 * 服务类型
		 * 
		 * @see ScenarioType
		 */
		@SerializedName("type")
		public int itemType;

		@SerializedName("name")
		public String itemName;
		/**
		 * 服务数量
		 */
		@SerializedName("num")
		public int itemNum;

		/**
		 * 单位
		 */
		@SerializedName("unit")
		public String unit;

		public Boolean selected;

		public boolean editable;

	}

	/**
	 * 服务场景类型及其编码
	 */
	public enum ScenarioType {

		/**
		 * Each constant carries its numeric scenario code, returned by getCode.
		 */
		CONSULT(1), WEEKMANAGE(2), PRESERVEFACE(9), MONTHMANAGE(10), FOOD(11), GUIDANCE(
				12);

		private ScenarioType(int code) {
			this.code = code;
		}

		private int code;

		public int getCode() {
			return this.code;
		}

	}

}
