package com.sellarel.lib;

import android.graphics.Color;

/**
 * One tag of a selectable tag list: its text, its colour and whether it is selected.
 */
public class SelectableItem {

    public final int id;
    public String text;
    public int color = Color.parseColor("#f0f0f0");
    public boolean selected;
    /** Text size in sp; 0 keeps the default. */
    public int textSize;

    public SelectableItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public void select() {
        selected = true;
    }
}
