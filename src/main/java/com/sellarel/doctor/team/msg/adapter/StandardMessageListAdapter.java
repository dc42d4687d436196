/*
 * Shows the team message home list. The EasyRecyclerView array adapter holds TeamMessageBase
 * items, OnCreateViewHolder inflates item_message_home, and each MessageViewHolder fills its
 * data-bound row when the base class hands it an item through setData. A row shows avatar, title,
 * content, sender, an optional red-dot badge, a status label, HTML content and a type icon. Status
 * 2 marks an item as handled: it greys the row and makes getIconResId pick the handled variant of
 * the icon.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenliu.badgeview.BadgeView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemMessageHomeBinding;

/**
 * 团队消息首页适配器
 */

public class StandardMessageListAdapter extends RecyclerArrayAdapter<TeamMessageContainer.TeamMessageBase> {

    public StandardMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_home, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * Holds the binding of one row and one badge view, which is created once per holder and
     * attached to or removed from the avatar as items are rebound.
     */
    private class MessageViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {

        ItemMessageHomeBinding binding;
        BadgeView badgeView;

        private MessageViewHolder(View itemView) {
            super(itemView);
            binding = (ItemMessageHomeBinding) android.databinding.DataBindingUtil.bind(itemView);
            // The badge is built once per holder as an 8x8 red dot with white text; attaching it
            // to an avatar happens per item in bindMessage.
            badgeView = com.allenliu.badgeview.BadgeFactory.create(itemView.getContext())
                    .setTextColor(0xffffffff)
                    .setWidthAndHeight(8, 8)
                    .setBadgeBackground(0xffff0000)
                    .setTextSize(8)
                    .setBadgeGravity(53)
                    .setShape(1);
        }

        /**
         * Entry point used by RecyclerArrayAdapter; the cast assumes every item in this adapter is
         * a TeamMessageBase.
         */
        @Override
        public void setData(Object data) {
            bindMessage((TeamMessageContainer.TeamMessageBase) data);
        }

        public void bindMessage(TeamMessageContainer.TeamMessageBase item) {
            // Hands the item to the base holder's own setData before the views are filled.
            super.setData(item);
            ImageLoader.loadCircleUrl(item.avatar, binding.avatar);
            binding.titleText.setText(item.title);
            binding.contentText.setText(item.content);
            // A missing sender clears the text instead of leaving the previous row's sender in a
            // recycled view.
            if (item.sender == null) {
                binding.senderText.setText("");
            } else {
                binding.senderText.setText(item.sender.name + " " + item.sender.title);
            }

            // The badge is attached to the avatar only for the exact flag "Y"; otherwise unbind
            // removes any badge left from the view's earlier item.
            if (TextUtils.equals("Y", item.badgeFlag)) {
                badgeView.bind(binding.avatar);
            } else {
                badgeView.unbind();
            }

            // Status 2 greys the row; every other status resets it to white, which matters for
            // recycled views.
            if (item.status == 2) {
                binding.container.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                binding.container.setBackgroundColor(Color.WHITE);
            }

            // Visibility is reset to VISIBLE on every bind, so the status label always shows.
            binding.statusText.setVisibility(View.VISIBLE);
            binding.statusText.setText(item.getStatusText());
            binding.statusText.setBackgroundResource(item.getStatusBackground());
            binding.statusText.setTextColor(item.getStatusColor());

            // Empty or null HTML clears the field; otherwise the markup is rendered as styled
            // text.
            if (!TextUtils.isEmpty(item.htmlContent)) {
                binding.htmlText.setText(Html.fromHtml(item.htmlContent));
            } else {
                binding.htmlText.setText("");
            }

            // Status 2 selects the handled icon; for example, type 3 with status 2 gives
            // doc_message_ic_yujing_tackled.
            binding.iconView.setImageResource(getIconResId(item.type, item.groupFlag, item.status == 2));
        }
    }

    /**
     * Maps a message type to its icon resource, picking the handled or unhandled drawable by
     * tackled. Types 5, 14 and any type not listed leave the result at 0. Type 6 also reads
     * groupFlag: "Y" picks the group icons, anything else the dialogue icons. Types 12 and 17
     * share the visit icons.
     */
    private Integer getIconResId(int type, String groupFlag, boolean tackled) {
        Integer iconResId = 0;
        switch (type) {
            case 1:
                iconResId = tackled ? R.drawable.doc_message_ic_question_tackled : R.drawable.doc_message_ic_question;
                break;
            case 2:
                iconResId = tackled ? R.drawable.doc_message_ic_weekly_tackled : R.drawable.doc_message_ic_weekly;
                break;
            case 3:
                iconResId = tackled ? R.drawable.doc_message_ic_yujing_tackled : R.drawable.doc_message_ic_yujing;
                break;
            case 4:
                iconResId = tackled ? R.drawable.doc_message_ic_tieshi_tackled : R.drawable.doc_message_ic_tieshi;
                break;
            case 5:
                break;
            case 6:
                iconResId = TextUtils.equals(groupFlag, "Y") ? (tackled ? R.drawable.doc_message_ic_group_tackled : R.drawable.doc_message_ic_group) : (tackled ? R.drawable.doc_message_ic_dialogue_tackled : R.drawable.doc_message_ic_dialogue);
                break;
            case 7:
                iconResId = tackled ? R.drawable.doc_message_ic_broadcast_tackled : R.drawable.doc_message_ic_broadcast;
                break;
            case 8:
                iconResId = tackled ? R.drawable.doc_message_ic_consult_tackled : R.drawable.doc_message_ic_consult;
                break;
            case 9:
                iconResId = tackled ? R.drawable.doc_message_ic_facialservice_tackled : R.drawable.message_ic_facialservice;
                break;
            case 10:
                iconResId = tackled ? R.drawable.doc_message_ic_monthly_tackled : R.drawable.doc_message_ic_monthly;
                break;
            case 11:
                iconResId = tackled ? R.drawable.doc_message_ic_recipes_tackled : R.drawable.doc_message_ic_recipes;
                break;
            case 12:
            case 17:
                iconResId = tackled ? R.drawable.doc_message_ic_visit_tackled : R.drawable.message_ic_huifang;
                break;
            case 13:
                iconResId = tackled ? R.drawable.doc_message_ic_phone_tackled : R.drawable.doc_callservice;
                break;
            case 14:
                break;
        }
        return iconResId;
    }
}
