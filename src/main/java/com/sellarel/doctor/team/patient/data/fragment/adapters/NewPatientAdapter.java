/*
 * Lists newly joined patients with a round avatar, nickname, join time and new tag, and tapping a
 * row opens PatientDataActivity for that patient. setPatients replaces the list reference and
 * redraws.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.ImageLoader;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ItemPatientNewUserBinding;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewPatientAdapter extends RecyclerView.Adapter<NewPatientAdapter.NewPatientViewHolder> {

    List<Patient> patients = new ArrayList<>();
    /**
     * The pattern puts two spaces between the date and the 24-hour time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
    Context context;

    public NewPatientAdapter(List<Patient> patients, Context context) {
        this.patients = patients;
        this.context = context;
    }

    public void setPatients(List<Patient> patients) {
        this.patients = patients;
        notifyDataSetChanged();
    }

    @Override
    public NewPatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewPatientViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patient_new_user, parent, false));
    }

    @Override
    public void onBindViewHolder(NewPatientViewHolder holder, int position) {
        final Patient patient = this.patients.get(position);
        ImageLoader.loadCircleUrl(patient.getAvatar(), holder.binding.avatarView);
        holder.binding.nameView.setText(patient.getNickName());
        // getJoinTime is multiplied by 1000 as a long, treating it as seconds since the epoch,
        // because Date expects milliseconds. The L suffix keeps the multiplication in long
        // arithmetic.
        holder.binding.joinTimeView.setText(dateFormat.format(new Date(patient.getJoinTime() * 1000L)));
        // INVISIBLE rather than GONE keeps the tag's space in the layout whether or not it shows.
        holder.binding.newTagView.setVisibility((TextUtils.equals(patient.getIsNew(), "Y")) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, capturing the final local, so a recycled row opens
        // the patient it now shows.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientDataActivity.start(context, patient);
            }
        });
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    class NewPatientViewHolder extends RecyclerView.ViewHolder {
        ItemPatientNewUserBinding binding;

        public NewPatientViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated row, giving the
            // typed views used in onBindViewHolder.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
