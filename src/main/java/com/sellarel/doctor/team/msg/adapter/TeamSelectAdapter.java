/*
 * Lists TeamReferBean teams with an avatar, a title and a digested marker, and ticks the team
 * whose serviceId matches the id given to the constructor. That id is copied into each view holder
 * when it is created. The holder's setData routes binding through bindTeam.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemTeamSelectBinding;

public class TeamSelectAdapter extends RecyclerArrayAdapter<TeamReferBean> {

    /**
     * Fixed at construction; no setter exists, and created holders keep the value they were given.
     */
    int selectedId;

    public TeamSelectAdapter(Context context, int selectedServiceId) {
        super(context);
        this.selectedId = selectedServiceId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // setSelectedId returns the holder itself, which allows this chained construction.
        return new TeamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_team_select, parent, false))
                .setSelectedId(selectedId);
    }

    public static class TeamViewHolder extends BaseViewHolder {

        ItemTeamSelectBinding binding;
        int selectedId;

        public TeamViewHolder(View itemView) {
            super(itemView);
            binding = (ItemTeamSelectBinding) DataBindingUtil.bind(itemView);
        }

        public TeamViewHolder setSelectedId(int selectedId) {
            this.selectedId = selectedId;
            return this;
        }

        @Override
        public void setData(Object data) {
            bindTeam((TeamReferBean) data);
        }

        public void bindTeam(TeamReferBean item) {
            // Calls the base setData directly, since calling the overriding setData would loop
            // back into bindTeam.
            super.setData(item);
            binding.ivDigested.setVisibility(item.isDigested() ? View.VISIBLE : View.GONE);
            binding.tvTitle.setText(item.title);

            // A null or empty avatar falls back to the me_ic_team drawable; otherwise the URL is
            // loaded as a circle.
            if (TextUtils.isEmpty(item.avatar)) {
                ImageLoader.loadResource(R.drawable.me_ic_team, binding.ivAvatar);
            } else {
                ImageLoader.loadCircleUrl(item.avatar, binding.ivAvatar);
            }

            // Every row whose serviceId equals selectedId shows the tick, so duplicate ids are all
            // marked.
            binding.ivSelected.setVisibility(item.serviceId == selectedId ? View.VISIBLE : View.GONE);
        }
    }
}
