/*
 * Binds a patient row for an ECG list with the name, recording duration, events text and round
 * avatar. It also sets a care marker, which is removed from the layout when isCare is false.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.view.View;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.binding.EcgPatientItemBinding;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.widget.recycler.BindingRecyclerAdapter;
import com.sellarel.widget.recycler.holder.BindingViewHolder;

public class EcgPatientAdapter extends BindingRecyclerAdapter<Patient, EcgPatientItemBinding> {

    public EcgPatientAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void bindData(BindingViewHolder<EcgPatientItemBinding> viewHolder, EcgPatientItemBinding binding, Patient data) {
        String name = data.getDisplayName();
        // When the patient has no ECG data, the duration is blank and the events text falls back
        // to a fixed zero-events string instead of being read from null.
        String duration = data.getEcgData() != null ? data.getEcgData().getDuration() : "";
        String events = data.getEcgData() != null ? data.getEcgData().getEvents() : "0次心律失常事件";
        binding.nameView.setText(name);
        binding.durationView.setText(duration);
        binding.eventsView.setText(events);
        ImageLoader.loadCircleUrl(data.getAvatar(), binding.avatarView);
        binding.careView.setVisibility(data.isCare() ? View.VISIBLE : View.GONE);
    }
}
