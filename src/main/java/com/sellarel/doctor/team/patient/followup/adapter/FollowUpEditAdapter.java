/*
 * Feeds a RecyclerView with follow-up items, each shown in a FollowUpIntervalViewHolder inflated
 * from one edit layout. The adapter owns its list: setItems copies a non-empty list into it and
 * refreshes the whole view, while getItems exposes the live list itself. Both click listeners must
 * be set before the first holder is created, because createHolder passes them to every holder.
 * Binding an item rewrites its order to its current position.
 */
package com.sellarel.doctor.team.patient.followup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.listener.ItemViewClickListener;
import com.sellarel.doctor.team.patient.followup.holder.FollowUpIntervalViewHolder;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FollowUpEditAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, and its size is what getItemCount reports.
     */
    private ArrayList<FollowUpItemBean> items = new ArrayList(0);
    public FollowUpView<FollowUpItemBean> onClickListener;
    public ItemViewClickListener<FollowUpItemBean> onClickListenerWithView;

    /**
     * Returns the adapter's own list, so changes made through it reach the view only after a
     * notify call.
     */
    public final ArrayList<FollowUpItemBean> getItems() {
        return this.items;
    }

    public final void setItems(ArrayList<FollowUpItemBean> value) {
        // An input that ListUtils reports as empty leaves the current items in place, so this
        // method cannot clear the list.
        if (!ListUtils.isEmpty(value)) {
            items.clear();
            items.addAll(value);
            this.notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FollowUpIntervalViewHolder) holder, position);
    }

    public final void setOnClickListener(FollowUpView<FollowUpItemBean> listener) {
        this.onClickListener = listener;
    }

    public final void setOnClickListenerWithView(ItemViewClickListener<FollowUpItemBean> listener) {
        this.onClickListenerWithView = listener;
    }

    public FollowUpIntervalViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.recycler_item_follow_up_questionnaire_records_edit, parent, false);
        FollowUpView<FollowUpItemBean> listener = this.onClickListener;
        // A missing listener raises an uninitialized-property exception naming the field, rather
        // than creating a holder without one.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onClickListener");
        }
        ItemViewClickListener<FollowUpItemBean> listenerWithView = this.onClickListenerWithView;
        if (listenerWithView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onClickListenerWithView");
        }
        return new FollowUpIntervalViewHolder(view,
                listener, listenerWithView);
    }

    public void bindItem(FollowUpIntervalViewHolder holder, int position) {
        FollowUpItemBean item = this.items.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "content[position]");
        // The order is taken from the adapter position on every bind, so after the list is
        // replaced, the item now at position 2 gets order 2.
        item.setOrder(position);
        // The order update happens even when holder is null; only the binding is skipped.
        if (holder != null) {
            FollowUpItemBean boundItem = this.items.get(position);
            Intrinsics.checkExpressionValueIsNotNull(boundItem, "content[position]");
            holder.bindFollowUp(boundItem);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
