/*
 * Title and URL pair that Gson fills from the keys title and url.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleLink implements Serializable {

	@SerializedName("title")
	public String title;
	@SerializedName("url")
	public String url;

}
