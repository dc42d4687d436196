/*
 * Team service record filled by Gson, with helpers that turn its flag strings into booleans and
 * its collection code into a label. Two static maps are shared by the whole process, and
 * refreshMemberCounts rebuilds memberCounts from a list of teams.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sellarel.framework.task.ApiResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamReferBean implements Serializable {

	@SerializedName("serviceid")
	public int serviceId;
	@SerializedName("member_num")
	public int memberNum = 0;
	@SerializedName("collectiontype")
	public String collectionType;
	@SerializedName("collectioninfo")
	public AccountInfo collectionInfo;
	@SerializedName("isadmin")
	public String isAdmin;
	@SerializedName("face_doctor")
	public String faceDoctor;
	@SerializedName("description")
	public String description;
	@SerializedName("doctor")
	public List<Doctor> doctors;
	@SerializedName("schedule")
	public List<ScheduleEntry> schedules;
	@SerializedName("schedule2")
	public List<ScheduleSlot> schedule2;
	@SerializedName("schedule2_remark")
	public String schedule2Remark;
	@SerializedName("type")
	public String type;
	@SerializedName("createtime")
	public String createTime;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("title")
	public String title;
	@SerializedName("suspend")
	public String suspend;
	@SerializedName("suspend_desc")
	public String suspendDesc;
	@SerializedName("suspend_time")
	public Long suspendTime;
	@SerializedName("isdigest")
	public String isDigest;
	@SerializedName("j_untreated")
	public String untreated;
	@SerializedName("comment_like_num")
	public Integer commentLikeNum;

	public static final String TAG = TeamReferBean.class.getSimpleName();

	public TeamReferBean() {
		super();
	}

	/**
	 * Static, so every instance and caller sees the same map; keys and values are stored as
	 * strings.
	 */
	public static Map<String, String> memberCounts = new HashMap<String, String>();

	public static Map<String, String> patientCountMap = new HashMap<String, String>();

	public String getCollectionTypeName() {
		String collectionTypeName = "";
		// Codes 0, 1 and 2 each give a fixed label; null or any other code gives an empty string.
		if (collectionType != null) {
			switch (collectionType) {
			case "0":
				collectionTypeName = "银行卡";
				break;
			case "1":
				collectionTypeName = "支付宝";
				break;
			case "2":
				collectionTypeName = "微信账户";
				break;
			}
		}
		return collectionTypeName;

	}
	
	/**
	 * Digest is marked by the string 1, while suspend and isadmin below use Y; null reads as false
	 * in all three.
	 */
	public boolean isDigested() {
		return TextUtils.equals("1", isDigest);
	}
	
	public boolean isSuspended() {
		return TextUtils.equals("Y", suspend);
	}
	
	public boolean isAdminFlag() {
		return TextUtils.equals(isAdmin, "Y");
	}

	/**
	 * Adds the team list to the ApiResult result type.
	 */
	public static class TeamReferTask extends ApiResult {
		public List<TeamReferBean> teams;
	}

	public static void refreshMemberCounts(List<TeamReferBean> teams) {
		// Clears first, so a null or empty list leaves no counts; a team with serviceId 5 and
		// memberNum 3 maps key "5" to "3", and a repeated serviceId keeps the last count.
		memberCounts.clear();
		if (teams != null && !teams.isEmpty()) {
			for (TeamReferBean team : teams) {
				memberCounts.put("" + team.serviceId, "" + team.memberNum);
			}
		}
	}


}
