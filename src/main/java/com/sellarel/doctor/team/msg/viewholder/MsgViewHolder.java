package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellarel.doctor.team.msg.listener.ReplyItemClickListener;

/**
 * Base row of the message and reply lists. The adapters create a subclass per message type and
 * hand every row the whole data object with its position in bind.
 */
public abstract class MsgViewHolder extends RecyclerView.ViewHolder {

    /**
     * Gets the clicks of a row's attachment; set by the adapter on every bind, may be null.
     */
    protected ReplyItemClickListener attachmentListener;

    public MsgViewHolder(View itemView) {
        super(itemView);
    }

    public void setListener(ReplyItemClickListener listener) {
        this.attachmentListener = listener;
    }

    /**
     * Shows the data at position. The base row has nothing of its own to show.
     */
    public void bind(Object o, int position) {
    }
}
