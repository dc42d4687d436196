/*
 * Binds a message's title and content into the row's two text views, which the constructor finds
 * once so that bind only sets text.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.kidney.R;

/**
 * A patient's consultation in the doctor's message list: its title and text.
 */
public class ConsultViewHolder extends MessageViewHolder {

    private final TextView titleView;
    private final TextView contentView;

    public ConsultViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title_text);
        contentView = (TextView) itemView.findViewById(R.id.content_text);
    }

    @Override
    public void bind(TeamMessageBase message) {
        // The view type set by the adapter is not read here; every consultation row looks the
        // same.
        titleView.setText(message.title);
        contentView.setText(message.content);
    }
}
