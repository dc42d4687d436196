/*
 * Shows a reply's message text next to a fixed icon, after the base class's own binding.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public class RifMsgHolder extends MsgViewHolder {
    private ImageView iconView;
    private TextView contentView;

    public RifMsgHolder(View itemView) {
        super(itemView);
        iconView = ((ImageView) itemView.findViewById(R.id.iv_rif_icon));
        contentView = ((TextView) itemView.findViewById(R.id.tv_rif_content));
    }

    @Override
    public void bind(Object o, int position) {
        // The base bind runs first, then the message text and the fixed drawable are applied. o
        // must be a ReplyMessage, or the cast throws.
        super.bind(o, position);
        TeamMessageContainer.ReplyMessage replyMessage = (TeamMessageContainer.ReplyMessage) o;
        contentView.setText(replyMessage.message);
        iconView.setImageResource(R.drawable.service_ic_flower_def);
    }
}
