/*
 * Read-only comment record built by Gson from JSON; createtime lands in a long and the nested
 * doctor object supplies the author name.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

public class CommentBean {

	@SerializedName("id")
	private int commentId;
	@SerializedName("content")
	private String content;
	@SerializedName("createtime")
	private long createTime;
	@SerializedName("attachment")
	private String attachment;
	@SerializedName("doctor")
	private Doctor doctor;

	public int getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getAttachment() {
		return attachment;
	}

	/**
	 * Returns an empty string, not null, when the doctor key was absent.
	 */
	public String getDoctorName() {
		return null == doctor ? "" : doctor.name;
	}
}
