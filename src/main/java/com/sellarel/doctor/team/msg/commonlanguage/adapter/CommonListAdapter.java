/*
 * Adapter that shows one row per CommonLanguage entry, displaying its content text. The activity
 * registers a click callback and a long-click callback once. onBindViewHolder copies them into
 * each holder together with the item. The holder's row listeners are set when the holder is
 * created and read those fields at touch time.
 */
package com.sellarel.doctor.team.msg.commonlanguage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.commonlanguage.bean.CommonLanguage;

import java.util.List;

/**
 * 常用语适配器
 */
public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {
    private Context context;
    public OnItemClickListener listener;
    private List<CommonLanguage> items;
    public View.OnLongClickListener longClickListener;

    public CommonListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws all rows; passing null shows
     * an empty list, because getItemCount treats null as zero.
     */
    public void setItems(List<CommonLanguage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.common_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The callbacks are copied on every bind, so listeners set after rows exist reach recycled
        // holders the next time those holders are bound.
        holder.bind(items.get(position));
        holder.listener = listener;
        holder.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(String rid);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public OnItemClickListener listener;
        public TextView nameView;
        public View.OnLongClickListener longClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(com.sellarel.widget.R.id.tv);
            // Attached once per holder, but the listener reads the item and callback fields at
            // touch time, so it follows whichever row the holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Passes the bound item's content text, not its id, to the click callback.
                    if (listener != null && item != null)
                        listener.onItemClick(item.content);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    if (longClickListener != null && item != null) {
                        // 通过 tag 把常用语 id 传给长按回调
                        v.setTag(item.id);
                        // The callback's own return value is ignored; the row reports the long
                        // press as handled whenever both a callback and an item exist.
                        longClickListener.onLongClick(v);
                        return true;
                    }
                    // Returns false when there is no callback or no bound item.
                    return false;
                }
            });
        }

        CommonLanguage item;

        public void bind(CommonLanguage item) {
            this.item = item;
            nameView.setText(item.content);
        }
    }
}
