/*
 * Shows a reply's content and detail, plus an icon that Glide loads from the reply's URL, after
 * the base class's own binding.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public class RilMsgHolder extends MsgViewHolder {

    private ImageView iconView;
    private TextView contentView;
    private TextView detailView;

    public RilMsgHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_ril_icon);
        contentView = ((TextView) itemView.findViewById(R.id.tv_ril_content));
        detailView = ((TextView) itemView.findViewById(R.id.tv_ril_detail));
    }

    @Override
    public void bind(Object o, int position) {
        super.bind(o, position);
        TeamMessageContainer.ReplyMessage replyMessage = (TeamMessageContainer.ReplyMessage) o;
        contentView.setText(replyMessage.content);
        // The view's context is cast to Activity, so this holder must be shown inside an Activity.
        // The same drawable is shown while the image loads and when the load fails.
        Glide.with((Activity) iconView.getContext()).load(replyMessage.iconUrl).placeholder(R.drawable.patient_complement).error(R.drawable.patient_complement).into(iconView);
        detailView.setText(replyMessage.detail);
    }
}
