/*
 * Renders a list of doctors with avatar, name, a combined hospital and department line, title and
 * specialty. The first row of each group also gets a letter header. DoctorSorter decides whether a
 * row starts a group, using its adapter position and the adapter's full data list.
 */
package com.sellarel.doctor.team.member.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemSelectTeamExportBinding;
import com.sellarel.doctor.util.DoctorSorter;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class DoctorSelectAdapter extends BindingRecyclerAdapter<Doctor, ItemSelectTeamExportBinding> {

    public DoctorSelectAdapter() {
        super(R.layout.item_select_team_export);
    }

    /**
     * Only the reason-select view is reported as a clickable child, as a new array on each call.
     */
    @Override
    public int[] getClickableIds() {
        return new int[]{R.id.tv_reason_select};
    }

    @Override
    public void convert(BindingViewHolder<ItemSelectTeamExportBinding> holder, ItemSelectTeamExportBinding binding, Doctor item) {
        ImageLoader.loadCircleUrl(item.avatar, binding.ivAvatar);
        binding.tvName.setText(item.name);
        String hospital = item.hospital;
        String department = item.department;
        // Joins whichever parts are non-empty: hospital "A" with department "B" gives "A | B", one
        // part alone gives just that part, and neither leaves the line blank.
        String sub = "";
        if (!TextUtils.isEmpty(hospital)) {
            sub += hospital;
        }
        if (!TextUtils.isEmpty(department)) {
            if (TextUtils.isEmpty(sub)) {
                sub += department;
            } else {
                sub += " | " + department;
            }
        }
        binding.tvHospital.setText(sub);
        binding.tvTitle.setText(item.title);
        binding.tvSpecialty.setText(item.specialty);


        // 分组首项显示姓名首字母，非字母归入 '#'
        if (DoctorSorter.isFirstInGroup(holder.getAdapterPosition(), getData())) {
            char firstLetter = DoctorSorter.getFirstLetter(item.name);
            // '[' is the only value remapped to '#'; any other character from getFirstLetter is
            // shown as returned.
            if (firstLetter == '[') {
                firstLetter = '#';
            }
            binding.tvLetter.setText(String.valueOf(firstLetter));
            binding.tvLetter.setVisibility(View.VISIBLE);
        } else {
            // Rows that do not start a group hide the header with GONE, so a reused view does not
            // keep a letter or its space.
            binding.tvLetter.setVisibility(View.GONE);
        }
    }

}
