package com.sellarel.lib;

/**
 * Told when a tag of a selectable tag list is tapped.
 */
public interface OnItemSelectedListener {
    boolean onItemSelected(SelectableItem item, int index);
}
