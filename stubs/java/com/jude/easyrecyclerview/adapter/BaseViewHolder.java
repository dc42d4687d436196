/*
 * Stand-in for EasyRecyclerView's BaseViewHolder (com.jude.easyrecyclerview.adapter), written from
 * this app's calls: a RecyclerView.ViewHolder that RecyclerArrayAdapter fills through setData.
 */
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Called by RecyclerArrayAdapter with the row's item; subclasses show it. */
    public void setData(M data) {
    }
}
