/*
 * Gson fills the raw isread string, and getIsRead returns it unchanged without turning it into a
 * boolean.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsReadValidation implements Serializable
{
	@SerializedName("isread")
	String isReadText;

	public IsReadValidation()
	{

	}

	public String getIsRead()
	{
		return isReadText;
	}

	@Override
	public String toString()
	{
		return "IsReadValidation{" + "isRead='" + isReadText + '\'' + '}';
	}
}
