/*
 * Message record filled by Gson from JSON keys that mostly match the field names in lowercase; it
 * holds data only.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageBean implements Serializable {

	@SerializedName("id")
	public int messageId;
	@SerializedName("sendid")
	public int sendId;
	@SerializedName("createtime")
	public String createTime;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("content")
	public String content;
	@SerializedName("typename")
	public String typeName;
	@SerializedName("type")
	public int type;
	/**
	 * Boxed Integer here and on authenticated, so a missing key stays null rather than 0.
	 */
	@SerializedName("isaccepted")
	public Integer isAccepted;
	@SerializedName("authenticated")
	public Integer authenticated;
	@SerializedName("url")
	public String url;
	@SerializedName("buttonText")
	public String buttonText;

}
