/*
 * Shows each Doctor only as a circular avatar image loaded from its avatar URL.
 */
package com.sellarel.doctor.team.member.adapter;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.kidney.binding.ItemTeamMenberImageBinding;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class DoctorAvatarAdapter extends BindingRecyclerAdapter<Doctor, ItemTeamMenberImageBinding> {

    public DoctorAvatarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BindingViewHolder<ItemTeamMenberImageBinding> holder, ItemTeamMenberImageBinding binding, Doctor item) {
        // Only the avatar is bound here; no text, click ids or other fields are set for the row.
        ImageLoader.loadCircleUrl(item.avatar, holder.getBinding().ivAvatar);
    }

}
