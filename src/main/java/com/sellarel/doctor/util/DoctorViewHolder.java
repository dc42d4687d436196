/*
 * Holds the data binding for one list row, created by DataBindingUtil.bind on the item view so
 * adapters can set row content through the binding field.
 */
package com.sellarel.doctor.util;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.kidney.binding.ItemCommonEmptyFullScreenBinding;

public class DoctorViewHolder extends RecyclerView.ViewHolder {

    public ItemCommonEmptyFullScreenBinding binding;

    public DoctorViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
