/*
 * Lists replies to a message as three kinds of row, chosen from each reply's type string: ordinary
 * replies, flower gifts and likes. Ordinary reply rows share one VoicePlayer, which is created
 * with this adapter. setData marks the last voice reply so that reply can be played on its own.
 * The click listener is set again on every bind, so a later setListener reaches each row as it is
 * rebound.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.bean.TeamMessageContainer.ReplyMessage;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.listener.ReplyItemClickListener;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.team.msg.viewholder.ReplyMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.RifMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.RilMsgHolder;
import com.sellarel.doctor.util.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

public class ReplayAdapter extends RecyclerView.Adapter {
    private Context context;
    private ReplyItemClickListener listener;
    // 最后一条语音消息单独播放，需要传入Adapter
    private VoicePlayer messageHelper;

    private List<ReplyMessage> replies = new ArrayList<ReplyMessage>();

    public ReplayAdapter(Context context) {
        super();
        this.context = context;
        messageHelper = new VoicePlayer(context, this); // 最后一条语音消息单独播放，需要传入Adapter
    }

    public void release() {
        if (messageHelper != null)
            messageHelper.release();
    }

    /**
     * Replaces all replies from an untyped list; null leaves the current list untouched. Every
     * lastVoice flag is reset first. The list is then scanned from the end, and only the last
     * reply with mediaType 1 is flagged: for media types 0, 1, 0, 1, 0 the reply at index 3 is
     * flagged. If there is no voice reply, none is flagged.
     */
    public void setData(Object datum) {
        if (datum != null) {
            replies.clear();
            replies.addAll((List<ReplyMessage>) datum);
            for (ReplyMessage reply : replies) {
                reply.lastVoice = false;
            }
            ReplyMessage bean;
            for (int i = replies.size() - 1; i >= 0; i--) {
                bean = replies.get(i);
                if (bean.mediaType == 1) {
                    bean.lastVoice = true;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The numbers match getItemViewType: 0 builds an ordinary reply row with the shared voice
     * player, 1 builds a flower row, and any other value builds a like row.
     */
    public MsgViewHolder createHolder(ViewGroup parent, int viewType) {
        MsgViewHolder holder;
        if (viewType == 0) {
            holder = new ReplyMsgHolder(View.inflate(context, R.layout.replay_item, null), messageHelper);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_item_flower, parent, false);
            holder = new RifMsgHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_item_like, parent, false);
            holder = new RilMsgHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MsgViewHolder) holder, position);
    }

    public void bindHolder(MsgViewHolder holder, int position) {
        holder.setListener(listener);
        holder.bind(replies.get(position), position);
    }

    public void setListener(ReplyItemClickListener l) {
        this.listener = l;
    }

    @Override
    public int getItemViewType(int position) {
        ReplyMessage bean = replies.get(position);
        switch (bean.type) {
            case "gift_flower":
                return 1;
            case "like":
                return 2;
            default:
                return 0;
        }
    }
}
