/*
 * Shows one team message whose view type is fixed per adapter. getItemViewType returns the same
 * type at every position, so createMsgViewHolder builds one kind of MsgViewHolder for the whole
 * list. setData stores a single data object and redraws. When that object is a TeamMessageBase,
 * its getItemCount gives the row count, and each holder receives the whole object plus its
 * position to pick what to show. One VoicePlayer created in the constructor is shared by the rich
 * and image/voice holders and released by stopPlaying.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.MsgViewHolder;
import com.sellarel.doctor.team.msg.viewholder.FollowUpMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.ImageVoiceMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.ItemListMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.PatientMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.ResultMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.RichMsgHolder;
import com.sellarel.doctor.team.msg.viewholder.TextMsgHolder;
import com.sellarel.doctor.util.VoicePlayer;

/**
 * 团队消息适配器，按消息类型创建条目
 */

public class TeamMessageAdapter extends RecyclerView.Adapter {

    private Context context;

    private VoicePlayer player;

    /**
     * Kept as Object; only a TeamMessageBase yields rows, and any other value counts as zero.
     */
    private Object data;

    /**
     * Message type used as the view type of every row.
     */
    private int type;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MsgViewHolder) holder, position);
    }


    public TeamMessageAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        // The player is created once with this adapter and handed to each holder that plays audio,
        // so they all use the same instance.
        player = new VoicePlayer(this.context, this);
    }

    /**
     * Releases the shared player; the reference itself is kept.
     */
    public void stopPlaying() {
        if (player != null) {
            player.release();
        }
    }

    public void setData(Object data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the type and does not redraw; call setData or a notify method afterwards for
     * rows to use it.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Types 1, 8 and any unlisted type share the rich holder; 2 and 10 share the result holder.
     */
    public MsgViewHolder createMsgViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 8:
                viewHolder = new RichMsgHolder(LayoutInflater.from(context).inflate(R.layout.consult_data_item, parent, false), player);
                break;
            case 2:
            case 10:
                viewHolder = new ResultMsgHolder(LayoutInflater.from(context).inflate(R.layout.week_news_data_item, parent, false));
                break;
            case 3:
                viewHolder = new ItemListMsgHolder(LayoutInflater.from(context).inflate(R.layout.early_warning_data_item, parent, false));
                break;
            case 4:
                // Type 4 reuses the consult_data_item layout with a text-only holder that gets no
                // player.
                viewHolder = new TextMsgHolder(LayoutInflater.from(context).inflate(R.layout.consult_data_item, parent, false));
                break;
            case 6:
                viewHolder = new ImageVoiceMsgHolder(LayoutInflater.from(context).inflate(R.layout.consult_dialog_data_item, parent, false), player);
                break;
            case 14:
                viewHolder = new PatientMsgHolder(LayoutInflater.from(context).inflate(R.layout.huizen_data_item, parent, false));
                break;
            case 17:
                viewHolder = new FollowUpMsgHolder(LayoutInflater.from(context).inflate(R.layout.follow_up_data_item, parent, false));
                break;
            default:
                viewHolder = new RichMsgHolder(LayoutInflater.from(context).inflate(R.layout.consult_data_item, parent, false), player);
                break;
        }
        return viewHolder;
    }

    /**
     * With no data nothing is bound; the row count is 0 in that case anyway.
     */
    public void bindItem(final MsgViewHolder holder, final int position) {
        if (data != null) {
            holder.bind(data, position);
        }
    }

    /**
     * Position is ignored; for example, type 6 makes every row an ImageVoiceMsgHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /**
     * Any exception thrown while counting is printed and treated as 0 rows, so the list shows
     * empty.
     */
    private int getDataCount() {
        try {
            if (data == null) {
                return 0;
            } else if (data instanceof TeamMessageContainer.TeamMessageBase) {
                return ((TeamMessageContainer.TeamMessageBase) data).getItemCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
