/*
 * Stand-in for the flow layout library (com.zhy.view.flowlayout), which no registry serves:
 * written from this app's calls. Holds the tags and the positions selected at first.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    TagFlowLayout owner;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        if (positions != null) {
            selected.addAll(positions);
        }
        if (owner != null) {
            owner.show();
        }
    }

    Set<Integer> getPreCheckedList() {
        return selected;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
