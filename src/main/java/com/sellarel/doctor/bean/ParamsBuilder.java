/*
 * Builds a request parameter map by chaining: create returns an empty builder, each named method
 * adds its value under a fixed key and returns the same builder, and getParams hands out the map.
 * Null or empty values are skipped, so a key is present only when the caller supplied text.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

	/**
	 * A HashMap, so key order in the result is not the order of calls, and a repeated key keeps
	 * the last value.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();

	private ParamsBuilder() {
	}

	/**
	 * Unlike the named methods, put stores any value, null or empty included, without checks.
	 */
	public void put(String key, Object value) {
		params.put(key, value);
	}

	public static ParamsBuilder create() {
		return new ParamsBuilder();
	}

	public ParamsBuilder accessToken(String accessToken) {
		if (!isBlank(accessToken)) {
			put("access_token", accessToken);
		}
		return this;
	}

	public ParamsBuilder description(String description) {
		if (!isBlank(description)) {
			put("description", description);
		}
		return this;
	}

	public ParamsBuilder specialty(String specialty) {
		if (!isBlank(specialty)) {
			put("specialty", specialty);
		}
		return this;
	}

	public ParamsBuilder birthday(String birthday) {
		if (!isBlank(birthday)) {
			put("birthday", birthday);
		}
		return this;
	}

	public ParamsBuilder avatar(String avatar) {
		if (!TextUtils.isEmpty(avatar)) {
			put("avatar", avatar);
		}
		return this;
	}

	public ParamsBuilder username(String username) {
		if (!isBlank(username)) {
			put("username", username);
		}
		return this;
	}

	public ParamsBuilder gender(String gender) {
		if (!isBlank(gender)) {
			put("gender", gender);
		}
		return this;
	}

	public ParamsBuilder location(String location) {
		if (!isBlank(location)) {
			put("location", location);
		}
		return this;
	}

	public ParamsBuilder hospital(String hospital) {
		if (!isBlank(hospital)) {
			put("hospital", hospital);
		}
		return this;
	}

	public ParamsBuilder department(String department) {
		if (!isBlank(department)) {
			put("department", department);
		}
		return this;
	}

	public ParamsBuilder title(String title) {
		if (!isBlank(title)) {
			put("title", title);
		}
		return this;
	}

	/**
	 * The Java name allowInvite maps to the key allowinvite, as phoneCode maps to phone_code; the
	 * other keys match their method names.
	 */
	public ParamsBuilder allowInvite(String allowInvite) {
		if (!isBlank(allowInvite)) {
			put("allowinvite", allowInvite);
		}
		return this;
	}

	public ParamsBuilder phoneCode(String phoneCode) {
		if (!isBlank(phoneCode)) {
			put("phone_code", phoneCode);
		}
		return this;
	}

	public ParamsBuilder password(String password) {
		if (!isBlank(password)) {
			put("password", password);
		}
		return this;
	}

	public ParamsBuilder phone(String phone) {
		if (!isBlank(phone)) {
			put("phone", phone);
		}
		return this;
	}

	public ParamsBuilder activated(String activated) {
		if (!isBlank(activated)) {
			put("activated", activated);
		}
		return this;
	}

	/**
	 * Only null and "" count as blank; a string of spaces such as " " is still sent.
	 */
	private boolean isBlank(String value) {
		return TextUtils.isEmpty(value);
	}

	/**
	 * Returns the internal map itself, so later calls on the builder change a map already handed
	 * out.
	 */
	public Map<String, Object> getParams() {
		return params;
	}

}
