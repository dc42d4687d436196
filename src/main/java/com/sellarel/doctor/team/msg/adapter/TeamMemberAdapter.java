/*
 * Lists the doctors of a team. setTeamRefer stores the TeamReferBean and points members at its
 * doctors list, and the RecyclerView then binds one team_member_item row per doctor. Each
 * MemberViewHolder looks up its views once and fills them in bind, while onBindViewHolder also
 * shows or hides the owner badge.
 */
package com.sellarel.doctor.team.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;

import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public TeamReferBean teamRefer;

    /**
     * Shares the reference of teamRefer.doctors, so later changes to that list appear on the next
     * refresh; stays null until setTeamRefer gets a non-null bean.
     */
    public List<Doctor> members = null;

    public TeamMemberAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * A null bean is ignored and the current rows stay; otherwise both fields are replaced and the
     * whole list is redrawn.
     */
    public void setTeamRefer(TeamReferBean teamRefer) {
        if (teamRefer != null) {
            this.teamRefer = teamRefer;
            this.members = teamRefer.doctors;
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates with the context given to the constructor, not the parent's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.team_member_item, parent, false);
        return new MemberViewHolder(itemView);
    }

    /**
     * Fills the doctor's texts and avatar, then shows the owner badge only when the doctor's owner
     * flag is exactly "Y".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MemberViewHolder) holder).bind(members.get(position));
        ((MemberViewHolder) holder).ownerBadge.setVisibility(TextUtils.equals("Y", members.get(position).owner) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Zero rows until members is set, including when the bean's doctors list is null.
        return members == null ? 0 : members.size();
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText;
        public TextView doctorTypeText;
        public TextView hospitalText;
        public TextView teachOfficesText;

        public TextView ownerBadge;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_memeber_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_member_name);
            doctorTypeText = (TextView) itemView.findViewById(R.id.tv_member_doctor_type);
            hospitalText = (TextView) itemView.findViewById(R.id.tv_hospital);
            teachOfficesText = (TextView) itemView.findViewById(R.id.tv_teach_offices);
            ownerBadge = (TextView) itemView.findViewById(R.id.iv_owner);
        }

        /**
         * Takes Object and casts it to Doctor; a null item leaves every view as it was.
         */
        public void bind(Object data) {
            if (data != null) {
                Doctor doctor = (Doctor) data;
                nameText.setText(doctor.name);
                doctorTypeText.setText(doctor.title);
                hospitalText.setText(doctor.hospital);
                teachOfficesText.setText(doctor.department);
                // With no avatar URL the image is cleared, so a recycled row doesn't keep the
                // previous doctor's picture.
                if (!TextUtils.isEmpty(doctor.avatar)) {
                    ImageLoader.loadCircleUrl(doctor.avatar, avatar);
                } else {
                    avatar.setImageDrawable(null);
                }
            }
        }
    }
}
