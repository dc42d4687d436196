package com.sellarel.widget.recycler.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports a click on a row, or on one of the row's clickable views, of a binding adapter.
 */
public interface ItemClickListener {

    /**
     * @param v        the view that was clicked
     * @param holder   the row's view holder
     * @param position the row's adapter position
     */
    void onItemClick(View v, RecyclerView.ViewHolder holder, int position);
}
