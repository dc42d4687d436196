/*
 * Shows one reply in a team conversation: sender, text, time, an image grid, a voice list and an
 * optional attachment link. For the user's own replies it also shows a delivery state. The
 * constructor finds the views through initViews and creates a voice adapter that bind attaches
 * each time. bind stores the attachment id in the link's tag, and the click handler rebuilds a
 * ReplyAttachment from that tag and the visible text, so bind always sets the two together.
 */
package com.sellarel.doctor.team.msg.viewholder;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.msg.adapter.MsgImgAdapter;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.util.VoicePlayer;
import com.sellarel.widget.FullRecyclerView;
import com.sellarel.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ReplyMsgHolder extends MsgViewHolder {


    private TextView replyNameView;
    private TextView replyMsgView;
    private TextView replyTimeView;
    private RecyclerView checkList;
    private MsgImgAdapter imgAdapter;
    private TextView attachNameView;
    private TextView replyStateView;

    private FullRecyclerView voiceList;
    VoiceAdapter voiceAdapter;

    public ReplyMsgHolder(View itemView, VoicePlayer v) {
        super(itemView);
        // initViews runs first because it also sets up the image grid and the attachment click
        // handler.
        initViews();
        voiceList = ((FullRecyclerView) itemView.findViewById(R.id.frv_voice));
        voiceList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The adapter is only created here; bind attaches it to voiceList on every call.
        voiceAdapter = new VoiceAdapter(itemView.getContext(), v);

    }

    private void initViews() {
        replyNameView = ((TextView) itemView.findViewById(R.id.tv_replay_name));
        replyMsgView = ((TextView) itemView.findViewById(R.id.tv_replay_msg));
        replyTimeView = ((TextView) itemView.findViewById(R.id.tv_replay_time));
        checkList = ((RecyclerView) itemView.findViewById(R.id.rlv_check_list));
        attachNameView = ((TextView) itemView.findViewById(R.id.tv_attach_name));
        replyStateView = ((TextView) itemView.findViewById(R.id.tv_reply_msg_state));
        checkList.setNestedScrollingEnabled(false);
        checkList.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 3));
        attachNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        attachNameView.getPaint().setAntiAlias(true);//抗锯齿
        attachNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an attachmentListener the click does nothing. The id comes from the tag
                // set in bind, which is either a String or null.
                if (attachmentListener != null) {
                    TextView attachment = (TextView) view;
                    String name = attachment.getText().toString();
                    String attachmentId = (String) (attachment).getTag();
                    TeamMessageContainer.ReplyMessage.ReplyAttachment replyAttachment = new TeamMessageContainer.ReplyMessage.ReplyAttachment();
                    replyAttachment.name = name;
                    replyAttachment.id = attachmentId;
                    attachmentListener.onAttachmentClick(replyAttachment);
                }
            }
        });
    }


    @Override
    public void bind(Object o, int position) {
        // A null message returns at once, leaving the views as the last bind set them.
        if (o == null) {
            return;
        }
        TeamMessageContainer.ReplyMessage replyMessage = (TeamMessageContainer.ReplyMessage) o;
        replyNameView.setText(replyMessage.senderName);
        // Only the sender's own replies can show a state. A null or 0 state hides it, while 1 and
        // 2 each show their own status text.
        if (replyMessage.isSelf) {
            if (replyMessage.state == null || replyMessage.state.intValue() == 0) {
                replyStateView.setVisibility(View.GONE);
            } else if (replyMessage.state.intValue() == 1) {
                replyStateView.setVisibility(View.VISIBLE);
                replyStateView.setText("已送达");
            } else if (replyMessage.state.intValue() == 2) {
                replyStateView.setVisibility(View.VISIBLE);
                replyStateView.setText("已查看");
            }
        } else {
            replyStateView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(replyMessage.message)) {
            replyMsgView.setVisibility(View.GONE);
        } else {
            replyMsgView.setVisibility(View.VISIBLE);
        }

        replyMsgView.setText(replyMessage.message);
        replyTimeView.setText(replyMessage.time);
        // The image adapter is rebuilt on each bind, so a recycled row shows only this reply's
        // images.
        imgAdapter = new MsgImgAdapter(itemView.getContext());
        checkList.setAdapter(imgAdapter);
        imgAdapter.setImageUrls(replyMessage.imageUrls);
        voiceList.setAdapter(voiceAdapter);

        if (replyMessage.voices != null) {
            // The voices are copied into a new list, so the adapter holds its own list and not the
            // message's.
            List<Voice> voices = new ArrayList<>();
            voices.addAll(replyMessage.voices);
            voiceAdapter.setVoiceList(voices);
        } else {
            voiceAdapter.setVoiceList(null);

        }

        // The link shows only when both the name and the id are non-empty. Otherwise the text and
        // tag are cleared, so a hidden, recycled view carries no stale id.
        if (!TextUtils.isEmpty(replyMessage.attachmentName) && !TextUtils.isEmpty(replyMessage.attachmentId)) {
            attachNameView.setVisibility(View.VISIBLE);
            attachNameView.setText(replyMessage.attachmentName);
            attachNameView.setTag(replyMessage.attachmentId);
        } else {
            attachNameView.setVisibility(View.GONE);
            attachNameView.setText("");
            attachNameView.setTag(null);
        }
    }
}
