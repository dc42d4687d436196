/*
 * Mutable holder with public fields and a list of medicines; create returns a new instance with
 * every field at its default.
 */
package com.sellarel.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferInfo implements Serializable {

	public static String TAG = "TransferBean";
	public int kind;
	public int state;
	public int quantity;
	public String note;
	public ArrayList<MedicineBean> medicines;
	public int index;

	public static TransferInfo create() {
		return new TransferInfo();
	}

}
