package com.sellarel.widget.recycler;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows all inflate one data-binding layout. Subclasses fill a row in
 * {@link #convert} (or {@link #onBindItem} or {@link #bindData}); clicks on the whole row, or on the views named by
 * {@link #getClickableIds()}, go to the item click listener.
 *
 * @param <T> the item type
 * @param <B> the binding class of the row layout
 */
public abstract class BindingRecyclerAdapter<T, B extends ViewDataBinding>
        extends RecyclerView.Adapter<BindingViewHolder<B>> {

    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public BindingRecyclerAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * The adapter's own list; changes to it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return getData();
    }

    public List<T> getAllData() {
        return getData();
    }

    /**
     * Replaces the rows with a copy of the given list; null leaves no rows.
     */
    public void setData(List<T> items) {
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void setNewData(List<T> items) {
        setData(items);
    }

    public void addItem(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Appends the given rows; null appends nothing.
     */
    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            int start = data.size();
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void addData(List<T> items) {
        addItems(items);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Ids of the row's views whose clicks reach the item click listener. Null or empty makes the
     * whole row clickable.
     */
    public int[] getClickableIds() {
        return getClickViewIds();
    }

    public int[] getClickViewIds() {
        return null;
    }

    /**
     * Fills one row. The default hands over to {@link #onBindItem}.
     */
    public void convert(BindingViewHolder<B> holder, B binding, T item) {
        onBindItem(holder, binding, item);
    }

    /**
     * Fills one row when convert is not overridden. The default hands over to {@link #bindData}.
     */
    public void onBindItem(BindingViewHolder<B> holder, B binding, T item) {
        bindData(holder, binding, item);
    }

    public void bindData(BindingViewHolder<B> holder, B binding, T item) {
    }

    protected BindingViewHolder<B> createHolder(B binding) {
        return new BindingViewHolder<>(binding);
    }

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        final BindingViewHolder<B> holder = createHolder(binding);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        };
        int[] ids = getClickableIds();
        if (ids == null || ids.length == 0) {
            holder.itemView.setOnClickListener(clickListener);
        } else {
            for (int id : ids) {
                View view = holder.itemView.getId() == id ? holder.itemView : holder.itemView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<B> holder, int position) {
        B binding = holder.getBinding();
        convert(holder, binding, data.get(position));
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
