/*
 * Turns a JSON array of link objects into LinkBean instances with org.json; parseList calls
 * parseOne for each element and keeps only complete links.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkBean implements Serializable {

	@SerializedName("name")
	public String linkName;
	@SerializedName("url")
	public String linkUrl;
	@SerializedName("subtype")
	public String linkSubtype;

	public static List<LinkBean> parseList(JSONArray links) {
		List<LinkBean> list = new ArrayList<LinkBean>();
		// Any failure, including a null array or a non-object element, ends the loop silently and
		// returns the links gathered so far.
		try {
			int count = links.length();
			LinkBean linkBean;
			for (int i = 0; i < count; i++) {
				JSONObject jo = links.getJSONObject(i);
				linkBean = parseOne(jo);
				// Entries with a missing or empty name or url are dropped; subtype may stay null.
				if ((!TextUtils.isEmpty(linkBean.linkName))
						&& (!TextUtils.isEmpty(linkBean.linkUrl))) {
					list.add(linkBean);
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	public static LinkBean parseOne(JSONObject jo) throws Exception {
		LinkBean vo = new LinkBean();
		// Keys that are absent or JSON null leave the field null instead of throwing.
		if (jo.has("name") && !jo.isNull("name")) {
			vo.linkName = jo.getString("name");
		}
		if (jo.has("url") && !jo.isNull("url")) {
			vo.linkUrl = jo.getString("url");
		}
		if (jo.has("subtype") && !jo.isNull("subtype")) {
			vo.linkSubtype = jo.getString("subtype");
		}
		return vo;
	}
}
