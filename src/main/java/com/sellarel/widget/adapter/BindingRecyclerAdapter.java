package com.sellarel.widget.adapter;

import android.databinding.ViewDataBinding;

import com.sellarel.widget.adapter.holder.BindingViewHolder;

/**
 * The binding list adapter under the name some screens import: rows are filled in
 * {@link #bind}, with holders of {@link BindingViewHolder}.
 */
public abstract class BindingRecyclerAdapter<T, B extends ViewDataBinding>
        extends com.sellarel.widget.recycler.BindingRecyclerAdapter<T, B> {

    public BindingRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public abstract void bind(BindingViewHolder<B> holder, B binding, T item);

    @Override
    protected com.sellarel.widget.recycler.holder.BindingViewHolder<B> createHolder(B binding) {
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void convert(com.sellarel.widget.recycler.holder.BindingViewHolder<B> holder, B binding, T item) {
        bind((BindingViewHolder<B>) holder, binding, item);
    }
}
