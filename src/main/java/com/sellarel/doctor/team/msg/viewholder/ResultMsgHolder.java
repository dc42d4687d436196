/*
 * Shows one result entry, picked by position from a result message, as its name and its
 * HTML-rendered result text. Both are hidden when the message carries a web URL.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellarel.cloud.widget.CloudWebView;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;

public class ResultMsgHolder extends MsgViewHolder {

    private TextView nameView;
    private TextView resultView;
    private CloudWebView webView;

    public ResultMsgHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        nameView = ((TextView) itemView.findViewById(R.id.tv_name));
        resultView = ((TextView) itemView.findViewById(R.id.tv_result));
        webView = ((CloudWebView) itemView.findViewById(R.id.cloud_web));
    }

    @Override
    public void bind(Object o, int position) {
        TeamMessageContainer.ResultMessage msg = (TeamMessageContainer.ResultMessage) o;
        // position must be a valid index into msg.items.
        TeamMessageContainer.ResultMessage.ResultItem item = msg.items.get(position);
        nameView.setText(item.name);
        // A non-empty webUrl hides both text views. Otherwise Html.fromHtml parses the result, so
        // tags in it render as styled text and not as raw markup.
        if (!TextUtils.isEmpty(msg.webUrl)) {
            resultView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        } else {
            resultView.setText(Html.fromHtml(item.result));
        }
    }
}
