/*
 * Shows teams in a detail list with name, a hot icon and a circular avatar, and reports taps
 * through an optional ItemClickListener. setItems copies the given teams into the adapter's own
 * list. Each holder remembers the team it last bound. Its click listener, created once, therefore
 * always reports the team currently shown.
 */
package com.sellarel.doctor.team.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队列表详情页面
 */
public class TeamListDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter owns this list and it is never null; setItems only clears and refills it.
     */
    private List<TeamReferBean> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public TeamListDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: setItems(null) leaves the current rows and triggers no refresh, while an empty list
     * clears every row.
     */
    public void setItems(List<TeamReferBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDetailsHolder always builds a DetailsHolder.
        bindDetailsHolder((DetailsHolder) holder, position);
    }

    //创建详细信息的view holder
    public DetailsHolder createDetailsHolder(ViewGroup parent,
                                             int normalHeaderItem) {
        // The view type argument is ignored, so every row uses one layout. It is inflated with a
        // null parent, so the row root's XML layout parameters are not applied against the list.
        return new DetailsHolder(View.inflate(context, R.layout.team_list_des_item,
                null));
    }

    //将数据和view holder进行绑定
    public void bindDetailsHolder(DetailsHolder holder, int position) {
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DetailsHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView descriptionView;
        public ImageView icon;
        public ImageView hotIcon;
        /**
         * Set in bind and read at tap time by the listener below.
         */
        TeamReferBean team;

        public DetailsHolder(View itemView) {
            super(itemView);
            hotIcon = (ImageView) itemView.findViewById(R.id.iv_hot);
            icon = (ImageView) itemView.findViewById(R.id.round_iv_team_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_team_des);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made while no listener is set are dropped. The listener field is read
                    // at tap time, so it can be set or replaced after rows exist.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(team);
                    }

                }
            });
        }

        /**
         * Takes Object and casts; passing anything other than a TeamReferBean throws
         * ClassCastException.
         */
        public void bind(Object o) {
            team = (TeamReferBean) o;


            nameView.setText(team.title);

            hotIcon.setVisibility(team.isDigested() ? View.VISIBLE : View.GONE);


            // With no avatar the drawable is cleared, so a reused row does not show another team's
            // icon.
            if (!TextUtils.isEmpty(team.avatar)) {
                ImageLoader.getInstance().loadCircleUrl(team.avatar, icon);
            } else {
                icon.setImageDrawable(null);
            }

        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the team bound to the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(TeamReferBean teamReferBean);
    }
}
