/*
 * Shows a paged list of patients as check boxes in sorted order and tracks which ones are chosen.
 * Pages collect in loaded, and setPatients sorts all of them again into patients for display.
 * chosen holds the picks, matched by id so a check survives refreshes. getOffset gives the count
 * for the next page, and getPositionForLetter gives the first position for an index letter.
 */
package com.sellarel.doctor.team.patient.cluster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.util.PatientSorter;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * The patients of a service sorted by the pinyin of their names, each with a check box; the
 * patients chosen before start checked.
 */
public class ClusterPatientAdapter extends RecyclerView.Adapter<ClusterPatientAdapter.PatientViewHolder> {

    private final Context context;
    private final List<Patient> loaded = new ArrayList<>();
    private List<Patient> patients = new ArrayList<>();
    private final List<Patient> chosen = new ArrayList<>();

    public ClusterPatientAdapter(Context context, List<Patient> patients, List<Patient> chosenPatients) {
        this.context = context;
        if (chosenPatients != null) {
            // Copied into this adapter's own list, so toggles do not change the caller's list.
            chosen.addAll(chosenPatients);
        }
        setPatients(patients, true);
    }

    public void setPatients(List<Patient> newPatients, boolean isRefresh) {
        if (isRefresh) {
            loaded.clear();
        }
        if (newPatients != null) {
            loaded.addAll(newPatients);
        }
        // The whole accumulated list is sorted again on each page, so a new page is merged into
        // order rather than added at the end.
        patients = PatientSorter.sortPatients(loaded);
        notifyDataSetChanged();
    }

    public int getOffset() {
        // Counts loaded patients without removing repeats.
        return loaded.size();
    }

    public List<Patient> getChosenPatients() {
        // Returns the live internal list, which later taps keep changing.
        return chosen;
    }

    public int getPositionForLetter(char letter) {
        for (int i = 0; i < patients.size(); i++) {
            // The first match in sorted order wins; -1 means no patient's name starts with that
            // letter.
            if (PatientSorter.getFirstLetter(patients.get(i).getDisplayName()) == letter) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfChosen(Patient patient) {
        for (int i = 0; i < chosen.size(); i++) {
            // Compared by id rather than by object, so a new Patient instance with the same id
            // still counts as chosen.
            if (chosen.get(i).getId() == patient.getId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_choose_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(PatientViewHolder holder, int position) {
        final Patient patient = patients.get(position);
        holder.checkBox.setText(patient.getDisplayName());
        holder.checkBox.setChecked(indexOfChosen(patient) >= 0);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership; chosen keeps tap order, not list order.
                int index = indexOfChosen(patient);
                if (index >= 0) {
                    chosen.remove(index);
                } else {
                    chosen.add(patient);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    static class PatientViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        PatientViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_patient);
        }
    }
}
