package com.sellarel.widget.recycler.holder;

import android.databinding.ViewDataBinding;

/**
 * The view holder of the binding adapters in com.sellarel.widget.recycler; it keeps the row's
 * data binding.
 */
public class BindingViewHolder<B extends ViewDataBinding>
        extends com.sellarel.widget.recyclerview.holder.BindingViewHolder<B> {

    public BindingViewHolder(B binding) {
        super(binding);
    }
}
