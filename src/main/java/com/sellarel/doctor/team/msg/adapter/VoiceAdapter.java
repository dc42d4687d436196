package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemVoiceBinding;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.util.DurationHelper;
import com.sellarel.doctor.util.VoicePlayer;
import com.sellarel.framework.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists voice clips. Playback and deletion are passed to a VoicePlayer as messages: what 0 plays,
 * what 1 deletes.
 */
public class VoiceAdapter extends RecyclerView.Adapter {

    private Context context;

    private boolean deleteEnabled = false;

    private List<Voice> voiceList = new ArrayList<>();

    private VoicePlayer voicePlayer;

    public VoiceAdapter(Context context) {
        this(context, false);
    }

    /**
     * Creates a player bound to this adapter. Use the player constructors to share one player
     * instead.
     */
    public VoiceAdapter(Context context, boolean deleteEnabled) {
        this.context = context;
        this.deleteEnabled = deleteEnabled;
        voicePlayer = new VoicePlayer(context, this);
    }

    public VoiceAdapter(Context context, VoicePlayer player) {
        this(context, player, false);
    }

    /**
     * setVoiceList and bindItem call the player without a null check, so a null player only works
     * if neither is ever reached.
     */
    public VoiceAdapter(Context context, VoicePlayer player, boolean deleteEnabled) {
        this.context = context;
        this.deleteEnabled = deleteEnabled;
        this.voicePlayer = player;
    }

    /**
     * Releases the player even when it was passed in and is shared with others.
     */
    public void stopPlaying() {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * Returns the live backing list; confirmDelete removes items through it.
     */
    public List<Voice> getVoiceList() {
        return voiceList;
    }

    /**
     * Copies the items into the adapter's own list; a null list leaves it empty. The played list
     * is reloaded before the refresh so the unread dots are recomputed on rebind.
     */
    public void setVoiceList(List<Voice> voiceList) {
        this.voiceList.clear();
        if (voiceList != null) {
            this.voiceList.addAll(voiceList);
        }
        this.voicePlayer.reloadPlayedList();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVoiceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VoiceViewHolder) holder, position);
    }


    public VoiceViewHolder createVoiceViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice, parent, false);
        VoiceViewHolder holder = new VoiceViewHolder(itemView);
        return holder;
    }

    public void bindItem(final VoiceViewHolder holder, final int position) {
        final Voice item = voiceList.get(position);

        // 未播放过的语音显示未读标记
        boolean unread = true;

        if (voicePlayer != null) {
            // A clip is unread unless its URL matches one in the played list. Every bind scans the
            // whole list.
            for (String url : voicePlayer.getPlayedList()) {
                if (TextUtils.equals(item.getUrl(), url)) {
                    unread = false;
                    break;
                }
            }
        }

        holder.binding.unreadIndicator.setVisibility(unread ? View.VISIBLE : View.GONE);


        // Only the clip whose URL matches the current one gets the preparing background, and only
        // while the player is preparing.
        if (TextUtils.equals(voicePlayer.getCurrentUrl(), item.getUrl()) && voicePlayer.isPreparing()) {
            holder.binding.bubble.setBackgroundResource(R.drawable.shape_rectangle_voice_preparing);
        } else {
            holder.binding.bubble.setBackgroundResource(R.drawable.shape_rectangle_voice);
        }


        if (TextUtils.equals(voicePlayer.getCurrentUrl(), item.getUrl()) && voicePlayer.isPlaying()) {
            ImageLoader.loadResourceSource(R.drawable.doc_voice, holder.binding.voiceIcon);
        } else {
            ImageLoader.loadResource(R.drawable.doc_voice3, holder.binding.voiceIcon);
        }

        // The length is in milliseconds and is cut down to whole seconds, e.g. 5800 shows as 5".
        holder.binding.durationText.setText(item.getLength() / 1000 + "\"");

        // The bubble width in dp comes from the clip length; the height is fixed at 38dp.
        int duration = DurationHelper.calculateDurationScore(item.getLength());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, duration),
                DisplayUtil.dpToPx(context, 38.0F));

        holder.binding.bubble.setLayoutParams(params);

        holder.binding.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voicePlayer != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The player gets every URL in list order plus the tapped one.
                    bundle.putStringArrayList("urls", getVoiceUrls());
                    bundle.putString("url", item.getUrl());
                    message.what = 0;
                    message.setData(bundle);
                    voicePlayer.sendMessage(message);
                }
            }
        });

        holder.binding.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteEnabled) {
                    confirmDelete(holder.getAdapterPosition());
                    return true;
                }
                // Returns false when deleting is off, so the long press is left unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return voiceList.size();
    }

    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        ItemVoiceBinding binding;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            binding = (ItemVoiceBinding) android.databinding.DataBindingUtil.bind(itemView);
        }
    }

    /**
     * The position is captured at long press. The URL list is built before the removal, so the
     * player still sees the deleted clip in it.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除语音").setMessage("确定要删除这条语音吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (voicePlayer != null) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("urls", getVoiceUrls());
                    bundle.putString("url", voiceList.get(position).getUrl());
                    message.setData(bundle);
                    message.what = 1;
                    voicePlayer.sendMessage(message);
                }
                getVoiceList().remove(position);
                // A full refresh rebinds every row, so positions captured by other rows' listeners
                // are replaced.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private ArrayList<String> getVoiceUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (Voice voice : voiceList) {
            urls.add(voice.getUrl());
        }
        return urls;
    }
}
