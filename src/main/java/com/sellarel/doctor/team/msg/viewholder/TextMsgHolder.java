/*
 * Shows a simple message's content in a single text view.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public class TextMsgHolder extends MsgViewHolder {

    private TextView dataView;

    public TextMsgHolder(View itemView) {
        super(itemView);
        dataView = ((TextView) itemView.findViewById(R.id.tv_data));
    }

    @Override
    public void bind(Object o, int position) {
        // o must be a SimpleMessage; any other type makes the cast throw.
        TeamMessageContainer.SimpleMessage simpleMessage = (TeamMessageContainer.SimpleMessage) o;
        dataView.setText(simpleMessage.content);
    }
}
