package com.sellarel.widget.adapter.holder;

import android.databinding.ViewDataBinding;

/**
 * The view holder of {@link com.sellarel.widget.adapter.BindingRecyclerAdapter}; it keeps the
 * row's data binding.
 */
public class BindingViewHolder<B extends ViewDataBinding>
        extends com.sellarel.widget.recycler.holder.BindingViewHolder<B> {

    public BindingViewHolder(B binding) {
        super(binding);
    }
}
