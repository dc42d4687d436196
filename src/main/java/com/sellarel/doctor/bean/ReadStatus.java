/*
 * isRead is true only for the exact string Y; null, lowercase y or any other value reads as false.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 阅读状态
 */
public class ReadStatus implements Serializable {

	@SerializedName("isread")
	private String isReadValue;

	public boolean isRead() {
		return TextUtils.equals("Y", isReadValue);
	}

}
