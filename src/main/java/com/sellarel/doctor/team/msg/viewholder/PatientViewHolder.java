package com.sellarel.doctor.team.msg.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.doctor.util.PatientSorter;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * A row of the patient list: the patient's name, under the initial of its group when it is the
 * group's first. A tap opens the patient's page.
 */
public class PatientViewHolder extends RecyclerView.ViewHolder {

    private final TextView letterView;
    private final TextView nameView;

    public PatientViewHolder(View itemView) {
        super(itemView);
        letterView = (TextView) itemView.findViewById(R.id.tv_letter);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

    public void bind(final Patient patient, boolean firstInGroup) {
        letterView.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        letterView.setText(PatientSorter.getInitialLabel(patient.getDisplayName()));
        nameView.setText(patient.getDisplayName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientDataActivity.start(v.getContext(), patient);
            }
        });
    }
}
