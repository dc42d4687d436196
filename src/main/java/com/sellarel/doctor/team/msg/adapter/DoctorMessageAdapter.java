/*
 * Plain RecyclerView adapter for team messages. It merges new batches into its list and drops any
 * message whose messageId is already shown. Every row is built from the consult item layout as a
 * ConsultViewHolder. The adapter-wide viewType set by setViewType is passed to each holder when
 * the holder is created.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.ConsultViewHolder;
import com.sellarel.doctor.team.msg.viewholder.MessageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DoctorMessageAdapter extends RecyclerView.Adapter {
    private Context                        context;
    public List<TeamMessageBase> items = new ArrayList<>();
    private int viewType;


    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Takes an untyped value and casts it to a list of messages; null is ignored and the current
     * list stays as it is.
     */
    public void addItems(Object item) {
        if (item != null) {
            mergeItems((List<TeamMessageBase>) item);
        }
    }

    /**
     * Removes duplicates from newItems in place, so the caller's list is changed too. For each
     * existing item, only the first new item with the same messageId is dropped. With existing ids
     * 1 and 2 and new ids 2 and 3, only 3 is appended.
     */
    private void mergeItems(List<TeamMessageBase> newItems) {
        // 要剔除掉ID已存在的元素
        for (TeamMessageBase item : items) {
            for (int i = 0; i < newItems.size(); i++) {
                TeamMessageBase newItem = newItems.get(i);
                if (item.messageId == newItem.messageId) {
                    newItems.remove(i);
                    break;
                }
            }
        }
        items.addAll(newItems);

        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TeamMessageBase item = items.get(position);
        return item.itemType;
    }

    public DoctorMessageAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 if reading the size throws.
        int   size = 0;
        List  data = items;
        try {
            size = data.size();
        } catch (Exception ex) {
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = new ConsultViewHolder(LayoutInflater.from(context).inflate(R.layout.message_patient_consult_item, parent, false));
        holder.setViewType(this.viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageViewHolder) holder, position);
    }

    public void bindHolder(MessageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

}
