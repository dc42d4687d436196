/*
 * Displays the team list with two row kinds, chosen from each team's type string. "group_consult"
 * rows use a consultation layout with title, intro and icon. Every other type uses a team layout
 * with unread count, member and comment counts, description, red dot, name and avatar. A tap on
 * either kind first checks the current account; an account whose authenticated value is 0 and that
 * is not activated goes to the personal info registration screen. Otherwise a team row opens
 * TeamHomePageActivity and a consultation row opens AlinicMsgActivity.
 */
package com.sellarel.doctor.team.member.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.login.RegisterPersonalInfoActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.DoctorTeamListConsultationBinding;
import com.sellarel.doctor.kidney.binding.DoctorTeamListItemBinding;
import com.sellarel.doctor.team.msg.TeamHomePageActivity;
import com.sellarel.doctor.team.msg.cons.AlinicMsgActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队页面的团队列表的各个item的显示
 */
public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context = null;

    /**
     * 团队列表数据
     */
    public List<TeamReferBean> teamList = new ArrayList<>();

    public TeamListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself and redraws every row; later changes to that list are not
     * seen until another notify.
     */
    public void setTeamList(List<TeamReferBean> teamList) {
        this.teamList = teamList;
        notifyDataSetChanged();
    }

    /**
     * "group_consult" maps to 1, while "normal" and any other string map to 0. team.type must not
     * be null, since switching on a null String throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        TeamReferBean team = teamList.get(position);
        int type;
        switch (team.type) {
            case "group_consult":
                type = 1;
                break;
            case "normal":
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The default branch builds the same team holder as case 0, so an unexpected view type
        // still gets the team layout.
        switch (viewType) {
            case 0:
                holder = new TeamItemHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.doctor_team_list_item, parent, false));
                break;
            case 1:
                holder = new GroupConsultHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.doctor_team_list_consultation, parent, false));
                break;
            default:
                holder = new TeamItemHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.doctor_team_list_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TeamReferBean team = teamList.get(position);
        // The type is recomputed from the same team, so the cast matches the holder built for it;
        // case 0 and default share the team branch.
        switch (getItemViewType(position)) {
            case 0:
            default:
                TeamItemHolder teamHolder = (TeamItemHolder) holder;
                // A new listener is set on every bind and captures this row's team, so a reused
                // row never opens a team it showed earlier.
                teamHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Account account = AccountProxy.getInstance().getCurrentAccount();
                        //未注册用户,先注册用户信息
                        if (account.getAuthenticated() == 0 && !account.isActivated()) {
                            RegisterPersonalInfoActivity.start(v.getContext());
                            return;
                        }
                        TeamHomePageActivity.launch(v.getContext(), team);
                    }
                });
                //未处理信息数量显示
                if (!TextUtils.isEmpty(team.untreated) && !"0".equals(team.untreated.trim())) {
                    teamHolder.binding.mNumUnreadTextView
                            .setText(team.untreated);
                } else {
                    teamHolder.binding.mNumUnreadTextView.setText("0");
                }
                //成员数量显示
                teamHolder.binding.mMemberCountTextView.setText(team.memberNum + "");
                //评论量显示
                int commentCount = team.commentLikeNum == null ? 0 : team.commentLikeNum;
                teamHolder.binding.mCommentTextView.setText(commentCount + "");
                //描述显示
                teamHolder.binding.descrptionTextView
                        .setText(team.description);
                //小红点显示
                teamHolder.binding.redImageView.setVisibility(team.isDigested() ? View.VISIBLE : View.GONE);

                teamHolder.binding.nameTextView.setText(team.title);


                // Clearing the drawable when there is no avatar keeps a reused row from showing
                // the previous team's image.
                if (!TextUtils.isEmpty(team.avatar)) {
                    ImageLoader.loadCircleUrl(team.avatar, teamHolder.binding.RoundImageView);
                } else {
                    teamHolder.binding.RoundImageView.setImageDrawable(null);
                }
                break;
            case 1:
                GroupConsultHolder consultHolder = (GroupConsultHolder) holder;
                // Uses the same registration gate as the team branch; a registered user goes to
                // AlinicMsgActivity with this team.
                consultHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Account account = AccountProxy.getInstance().getCurrentAccount();
                        //未注册用户,先注册用户信息
                        if (account.getAuthenticated() == 0 && !account.isActivated()) {
                            RegisterPersonalInfoActivity.start(v.getContext());
                            return;
                        }
                        AlinicMsgActivity.start(v.getContext(), team);
                    }
                });
                consultHolder.binding.tvConsultationTitle.setText(team.title);
                consultHolder.binding.tvConsultationIntro.setText(team.description);
                if (!TextUtils.isEmpty(team.avatar)) {
                    ImageLoader.loadCircleUrl(team.avatar, consultHolder.binding.ivConsultationIcon);
                } else {
                    consultHolder.binding.ivConsultationIcon.setImageDrawable(null);
                }
                break;
        }


    }

    @Override
    public int getItemCount() {

        // Zero rows when ListUtils reports the list as empty; otherwise the list's size.
        return ListUtils.isEmpty(teamList) ? 0 : teamList.size();


    }

    /**
     * The holders keep only the data binding of their inflated view; all data and click listeners
     * are applied in onBindViewHolder.
     */
    public static class TeamItemHolder extends RecyclerView.ViewHolder {
        DoctorTeamListItemBinding binding;

        public TeamItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public static class GroupConsultHolder extends RecyclerView.ViewHolder {
        DoctorTeamListConsultationBinding binding;

        public GroupConsultHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
