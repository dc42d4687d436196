/*
 * Recycler adapter that shows plain strings, setting each one as the text of the row's content
 * view.
 */
package com.sellarel.doctor.team.education.adapter;

import com.sellarel.doctor.kidney.binding.ItemEducationHistoryBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class TagAdapter extends BindingRecyclerAdapter<String, ItemEducationHistoryBinding> {
    /**
     * The caller picks the layout, and it must bind to ItemEducationHistoryBinding with a content
     * view.
     */
    public TagAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onBindItem(BindingViewHolder<ItemEducationHistoryBinding> holder, ItemEducationHistoryBinding binding, String data) {
        binding.content.setText(data);

    }

}
