/*
 * Lists recommended teams with avatar, title, description and a hot icon shown only when the
 * team's isDigested is true. The content area and the apply button are reported as clickable child
 * views. The item click listener override only passes its argument to the base adapter.
 */
package com.sellarel.doctor.team.member.adapter;

import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemTeamSearchBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

/**
 * 团队推荐列表适配器
 */
public class TeamReferAdapter extends BindingRecyclerAdapter<TeamReferBean, ItemTeamSearchBinding> {

    public TeamReferAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int[] getClickableIds() {
        // Returns a new array with both ids on every call: the content row and the apply button.
        return new int[]{R.id.rl_content, R.id.tv_apply};
    }

    @Override
    public void convert(BindingViewHolder<ItemTeamSearchBinding> holder, ItemTeamSearchBinding binding, TeamReferBean item) {
        ImageLoader.loadCircleUrl(item.avatar, binding.ivAvatar);
        binding.tvName.setText(item.title);
        binding.tvDescription.setText(item.description);
        // Set in both states so reused rows follow the current team rather than a previous one.
        binding.ivHot.setVisibility(item.isDigested() ? View.VISIBLE : View.GONE);
    }

}
