/*
 * Lists an array of strings in pop_window_item rows and reports taps by index. Each holder sets
 * its click handler once at creation, and bindItem updates the holder's position and listener
 * fields. A tap therefore reports the values from the latest bind.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

public class PopWindowAdapter extends RecyclerView.Adapter {
    public Context context;
    private String[] items;
    private OnPopItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PopWindowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public interface OnPopItemClickListener {
        public void onItemClick(int itemPos);
    }

    public void setOnItemClickListener(OnPopItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public PopWindowAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public PopWindowViewHolder createItemView(ViewGroup parent, int position) {
        // Inflated with a null parent, so the layout_ attributes of the item layout's root are not
        // applied and the LayoutManager supplies default params.
        return new PopWindowViewHolder(View.inflate(context, R.layout.pop_window_item, null));
    }

    public void bindItem(PopWindowViewHolder holder, int position) {
        holder.textView.setText(items[position]);
        // Copied at each bind, so a listener set while rows are shown reaches them only after they
        // are rebound.
        holder.itemClickListener = itemClickListener;
        // Stays at the bind-time index until the row is rebound; it is not read from the adapter
        // on click.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public static class PopWindowViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView textView;
        public OnPopItemClickListener itemClickListener;

        public PopWindowViewHolder(View itemView) {
            super(itemView);
            // The id comes from the widget module's R, so pop_window_item must contain a TextView
            // with that id.
            textView = (TextView) itemView.findViewById(com.sellarel.widget.R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
