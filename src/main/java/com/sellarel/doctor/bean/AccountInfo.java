/*
 * Holds a payout account record that Gson fills from JSON. Annotated fields bind to the lowercase
 * keys given in their SerializedName, and the four trailing fields bind by their own field names.
 * Getters and setters only read and write the fields, with no checks, so any value may be null
 * when its key is absent.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountInfo implements Serializable {

	/**
	 * The JSON key differs from the field name here and on the next six fields, so a field can be
	 * renamed freely but changing an annotation value changes which key is read.
	 */
	@SerializedName("bank")
	private String bankName;
	@SerializedName("cardid")
	private String cardId;
	@SerializedName("cardname")
	private String cardName;
	@SerializedName("idcode")
	private String idCode;
	@SerializedName("openid")
	private String openId;
	@SerializedName("headimage")
	private String headImage;	
	@SerializedName("nickname")
	private String nickname;	
	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}
	/**
	 * @return the cardId
	 */
	public String getCardId() {
		return cardId;
	}
	/**
	 * @return the cardName
	 */
	public String getCardName() {
		return cardName;
	}
	/**
	 * @return the idCode
	 */
	public String getIdCode() {
		return idCode;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getNickname() {		
		return nickname;
	}
	
	/**
	 * @param bankName
	 *            the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	/**
	 * @param cardId
	 *            the cardId to set
	 */
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	/**
	 * @param cardName
	 *            the cardName to set
	 */
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	/**
	 * @param idCode
	 *            the idCode to set
	 */
	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	


	/**
	 * Without annotations these four map to keys spelled exactly like the fields, so renaming them
	 * changes the JSON they read and write.
	 */
	private String province;
	private String city;
	private String bankBranch;
	private String bankCode;

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
}
