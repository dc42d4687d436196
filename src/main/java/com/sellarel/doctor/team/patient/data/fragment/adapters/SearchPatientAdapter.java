/*
 * Binds search results as rows with a round avatar, nickname and care marker. A first-letter
 * header appears above the first patient of each letter group, as PatientSorter decides over the
 * adapter's items. Taps on the avatar or content area go to the ItemClickListener set through
 * setOnItemClickListener, which this class keeps in its own field.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemSearchPatientListBinding;
import com.sellarel.doctor.util.PatientSorter;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;
import com.sellarel.widget.recycler.listener.ItemClickListener;

public class SearchPatientAdapter extends BindingRecyclerAdapter<Patient, ItemSearchPatientListBinding> {

    private ItemClickListener itemClickListener;

    public SearchPatientAdapter() {
        super(R.layout.item_search_patient_list);
    }

    @Override
    public void bindData(BindingViewHolder<ItemSearchPatientListBinding> viewHolder, ItemSearchPatientListBinding binding, Patient data) {

        ImageLoader.loadCircleUrl(data.getAvatar(), binding.avatarView);
        binding.nameView.setText(data.getNickName());
        if (data.isCare()) {
            binding.careView.setVisibility(View.VISIBLE);
        } else {
            binding.careView.setVisibility(View.GONE);
        }
        setClickListener(binding.avatarView, viewHolder);
        setClickListener(binding.contentView, viewHolder);

        // 分组的第一项显示首字母
        if (PatientSorter.isFirstInGroup(viewHolder.getAdapterPosition(), getItems())) {
            char letter = PatientSorter.getFirstLetter(data.getDisplayName());
            // A first letter of '[' is shown as '#' in the header. The header is shown or hidden
            // on every bind, so a recycled row does not keep another group's header.
            if (letter == '[') {
                letter = '#';
            }
            binding.letterView.setText(String.valueOf(letter));
            binding.letterView.setVisibility(View.VISIBLE);
        } else {
            binding.letterView.setVisibility(View.GONE);
        }

    }

    @Override
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener field and the adapter position are read at tap time, so a listener set after
     * binding still receives clicks and the position reflects any moves since. With no listener,
     * the tap is ignored.
     */
    private void setClickListener(View view, final BindingViewHolder<ItemSearchPatientListBinding> viewHolder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
    }
}
