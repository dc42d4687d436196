/*
 * Plain holder pairing a ContentFragment with a count and a label.
 */
package com.sellarel.doctor.bean;

import com.sellarel.framework.fragment.ContentFragment;

public class TaggedItem {
	public ContentFragment tag;
	public int count;
	public String label;
}
