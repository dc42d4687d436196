/*
 * Fills each consultation-group row from a TeamMessageContainer.GroupConsultResult through the
 * row's data binding, and lets the owner empty the list. Each time a row is bound, convert sets
 * the avatar, department, numbered title, sender, status and badge. Missing values get fallbacks,
 * so a recycled row never keeps the previous item's content.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemMsgHuizenListBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

import java.util.List;

public class HuizenListAdapter extends BindingRecyclerAdapter<TeamMessageContainer.GroupConsultResult, ItemMsgHuizenListBinding> {

    public HuizenListAdapter() {
        super(R.layout.item_msg_huizen_list);
    }

    /**
     * Every view is written on both branches of each check, so a reused row never shows the
     * previous group's avatar, name or sender.
     */
    @Override public void convert(BindingViewHolder<ItemMsgHuizenListBinding> holder, ItemMsgHuizenListBinding binding, TeamMessageContainer.GroupConsultResult group) {
        if (TextUtils.isEmpty(group.avatar)) {
            binding.avatar.setImageResource(
                    R.drawable.ic_touxiang_doc);
        } else {
            ImageLoader.loadCircleUrl(group.avatar, binding.avatar);
        }
        if (TextUtils.isEmpty(group.department)) {
            binding.name.setText("未知");
        } else {
            binding.name.setText(group.department);
        }
        // The number is wrapped in hash marks, so number 12 shows as "#12#".
        binding.numberText.setText("#" + group.number + "#");
        binding.titleText.setText(group.title);
        binding.contentText.setText(group.content);
        if (group.sender == null) {
            binding.senderName.setText("");
            binding.senderTitle.setText("");
        } else {
            binding.senderName.setText(group.sender.name);
            binding.senderTitle.setText(group.sender.title);
        }

        // getStatusText yields a string resource id, so setText(int) looks the text up; background
        // and color come from the same status.
        int statusText = group.getStatusText();
        binding.countText.setText(statusText);
        binding.countText.setBackgroundResource(group.getStatusBackground());
        binding.countText.setTextColor(group.getStatusColor());

        // Only the exact flag "Y" shows the badge; null or any other value hides it with GONE.
        binding.badgeView.setVisibility(TextUtils.equals("Y", group.badgeFlag) ? View.VISIBLE : View.GONE);
    }

    /**
     * Empties the list from getAllData in place; nothing here notifies the adapter, so the rows
     * change only on the next refresh.
     */
    public void clear() {
        List<TeamMessageContainer.GroupConsultResult> data = getAllData();
        if (data != null) {
            data.clear();
        }
    }

}
