/*
 * Keeps a process-wide static map of objects keyed by string, where reading hands a value over
 * once: get removes the entry, so a second get for the same key returns null until save stores it
 * again.
 */
package com.sellarel.cloud.base.other;

import java.util.HashMap;

/**
 * 简单模拟缓冲区
 * 
 *
 */
public class TemporaryData {

	public static String SINGLE_BP = "SINGLE_BP";
	public static String SINGLE_BO = "SINGLE_BO";
	public static String SINGLE_ET = "SINGLE_ET";
	public static String SINGLE_BS = "SINGLE_BS";
	public static String SINGLE_FH = "SINGLE_FH";
	public static String SINGLE_ECG = "SINGLE_ECG";

	public static String CONTACT_PERSON_ID = "contact_person_id";

	private static HashMap<String, Object> store = new HashMap<String, Object>();

	public static void save(String key, Object object) {
		store.put(key, object);
	}

	/**
	 * 
	 * 如有返回数据，则清除。
	 * 
	 * @param key
	 * @return object or null
	 */

	public static Object get(String key) {
		// remove returns the stored value and drops the entry in one step; null means the key was
		// absent or null was saved.
		return store.remove(key);
	}

	public static boolean containsKey(String key) {
		return store.containsKey(key);
	}

	public static void clear() {
		store.clear();
	}

}
