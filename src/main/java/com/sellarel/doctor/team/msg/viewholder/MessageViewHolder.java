package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;

/**
 * A row of the doctor's message list; the adapter tells it the list's view type.
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    protected int viewType;

    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public abstract void bind(TeamMessageBase message);
}
