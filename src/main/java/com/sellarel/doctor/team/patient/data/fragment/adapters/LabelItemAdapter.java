/*
 * Binds rows of an icon and a text label from LabelItem values. Each value holds an int id, passed
 * to ImageLoader.loadResource, and the text shown beside it. The layout resource comes in through
 * the constructor.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.binding.ItemBottomPersonInfoMoreBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class LabelItemAdapter extends BindingRecyclerAdapter<LabelItemAdapter.LabelItem, ItemBottomPersonInfoMoreBinding> {
    public LabelItemAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    public void bindData(BindingViewHolder<ItemBottomPersonInfoMoreBinding> viewHolder, ItemBottomPersonInfoMoreBinding binding, LabelItem data) {
        ImageLoader.loadResource(data.getId(), binding.iconView);
        binding.labelView.setText(data.getText());
    }

    /**
     * Both fields are set once in the constructor and only read afterwards.
     */
    public static class LabelItem {
        private int id;
        private String text;

        public LabelItem(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
