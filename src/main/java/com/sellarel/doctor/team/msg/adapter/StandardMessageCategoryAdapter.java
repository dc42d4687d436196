/*
 * Shows message menu categories as rows with a label, an icon loaded from a URL and a count badge,
 * using the RecyclerArrayAdapter holder scheme. The library calls setData on each holder, and
 * setData forwards to bind.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemMessageHomeCategoryBinding;
import com.sellarel.doctor.team.msg.home.MessageMenuItem;

public class StandardMessageCategoryAdapter extends RecyclerArrayAdapter<MessageMenuItem> {

    public StandardMessageCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_home_category, parent, false));
    }

    private class CategoryViewHolder extends BaseViewHolder<MessageMenuItem> {
        ItemMessageHomeCategoryBinding binding;

        @Override
        public void setData(MessageMenuItem data) {
            bind(data);
        }

        private CategoryViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bind(MessageMenuItem datum) {
            super.setData(datum);
            binding.textLabel.setText(datum.getLabel());
            ImageLoader.loadUrlDefault(datum.getImage(), binding.imageIcon);

            // The badge shows only for a positive count. A null, zero or negative count hides it
            // with INVISIBLE, which keeps its space so the row layout does not shift.
            if (datum.getCount() != null && datum.getCount() > 0) {
                binding.textCount.setText(datum.getCount() + "");
                binding.textCount.setVisibility(View.VISIBLE);
            } else {
                binding.textCount.setVisibility(View.INVISIBLE);
            }
        }
    }
}
