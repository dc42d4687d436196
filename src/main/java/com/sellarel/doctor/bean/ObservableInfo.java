/*
 * Data-binding model whose setters store the value first and then call notifyPropertyChanged with
 * a fixed generated property id, so bound views read the new value when they refresh.
 */
package com.sellarel.doctor.bean;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class ObservableInfo extends BaseObservable implements
		Serializable {

	private int status;
	private String label;
	private String note;

	public void setStatus(int status) {
		this.status = status;
		notifyPropertyChanged(28);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		notifyPropertyChanged(34);
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
		System.out.println(">>>"+note);
		notifyPropertyChanged(18);
	}
}
