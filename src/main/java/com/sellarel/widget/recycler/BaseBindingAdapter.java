package com.sellarel.widget.recycler;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

/**
 * An adapter whose rows inflate a data-binding layout chosen by view type; subclasses hold the
 * items and bind them in onBindViewHolder. A tap on a row goes to the item click listener.
 */
public abstract class BaseBindingAdapter<B extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<B>> {

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The layout inflated for rows of the given view type.
     */
    public abstract int getItemLayout(int viewType);

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getItemLayout(viewType), parent, false);
        final BindingViewHolder<B> holder = new BindingViewHolder<>(binding);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        return holder;
    }

    /**
     * Declared here so that subclasses of the raw type bind rows as BindingViewHolders.
     */
    @Override
    public abstract void onBindViewHolder(BindingViewHolder<B> holder, int position);

    /**
     * Hands a holder's binding back as the row's binding type.
     */
    @SuppressWarnings("unchecked")
    protected B castBinding(ViewDataBinding binding) {
        return (B) binding;
    }
}
