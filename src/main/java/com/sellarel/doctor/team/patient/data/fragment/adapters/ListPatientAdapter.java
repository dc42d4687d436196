/*
 * Holds a full patient list and a separate search result list, and shows one of them, sorted by
 * PatientSorter, in a RecyclerView. Every public mutator sets showingAll, rebuilds
 * filteredPatients from the chosen source, then notifies the view. Binding, the displayed count,
 * letter lookup and the recording queries therefore all read filteredPatients, the list on screen.
 * getAllCount and getPatients still report the full list while search results are showing.
 */
package com.sellarel.doctor.team.patient.data.fragment.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.viewholder.PatientViewHolder;
import com.sellarel.doctor.util.PatientSorter;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListPatientAdapter extends RecyclerView.Adapter<PatientViewHolder> {

    private List<Patient> patients = new ArrayList<>();
    private List<Patient> searchPatients = new ArrayList<>();

    private List<Patient> filteredPatients = new ArrayList<>();
    public boolean showingAll = true;
    private Context context;

    public ListPatientAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is stored as it is, not copied, so later addPatients calls add to and remove
     * from that same list object.
     */
    public void setPatients(List<Patient> patientList) {
        showingAll = true;
        this.patients = patientList;
        updateFiltered(patients);
        notifyDataSetChanged();
    }

    public void refresh() {
        showingAll = true;
        updateFiltered(patients);
        notifyDataSetChanged();
    }

    /**
     * Entries already stored under the same id are first taken out of the stored list, then the
     * new ones are appended, so a patient that arrives again is replaced by its new copy. For
     * stored ids 1, 2, 3 and new ids 2, 4, the list becomes 1, 3, 2, 4 before sorting. Any
     * exception is printed instead of thrown.
     */
    public void addPatients(List<Patient> newPatients) {
        showingAll = true;
        try {
            if (newPatients != null && !newPatients.isEmpty()) {
                List<Patient> result = removeExisting(newPatients, patients);
                patients.addAll(result);
            }
            updateFiltered(patients);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one stored patient per incoming one, matching ids with ==, and returns
     * newPatients itself unchanged.
     */
    private List<Patient> removeExisting(List<Patient> newPatients, List<Patient> patients) {
        if (!patients.isEmpty()) {
            for (Patient patient : newPatients) {
                for (int i = 0; i < patients.size(); i++) {
                    if (patients.get(i).getId() == patient.getId()) {
                        patients.remove(i);
                        break;
                    }
                }
            }
        }
        return newPatients;
    }

    /**
     * The results are copied into searchPatients, so the caller's list is not kept. Null or empty
     * results leave an empty display.
     */
    public void setSearchPatients(List<Patient> patients) {
        showingAll = false;
        searchPatients.clear();
        if (patients != null && !patients.isEmpty()) {
            searchPatients.addAll(patients);
        }
        updateFiltered(searchPatients);
        notifyDataSetChanged();
    }

    private void updateFiltered(List<Patient> patients) {
        filteredPatients = PatientSorter.sortPatients(patients);
    }

    @Override
    public PatientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientViewHolder(LayoutInflater.from(context).inflate(R.layout.patient_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PatientViewHolder holder, int position) {
        holder.bind(getPatient(position), PatientSorter.isFirstInGroup(position, filteredPatients));
    }

    @Override
    public int getItemCount() {
        return getDisplayedCount();
    }

    private Patient getPatient(int position) {
        return filteredPatients.get(position);
    }

    public int getAllCount() {
        return patients.size();
    }

    private int getDisplayedCount() {
        return filteredPatients.size();
    }

    public List<Patient> getPatients() {
        return patients;
    }

    /**
     * Counts only patients in the displayed list whose getIsecging value equals "Y", so while
     * search results are showing it counts among them.
     */
    public int countRecording() {
        int count = 0;
        for (Patient patient : filteredPatients) {
            count = TextUtils.equals("Y", patient.getIsecging()) ? count + 1 : count;
        }
        return count;
    }

    public List<Patient> getRecordingPatients() {
        List<Patient> recordingPatients = new ArrayList<>();
        for (Patient patient : filteredPatients) {
            if (TextUtils.equals("Y", patient.getIsecging())) {
                recordingPatients.add(patient);
            }
        }
        return sortByEcg(recordingPatients);
    }

    /**
     * Sorts in place by ascending getiDuration. Patients without ECG data sort before those that
     * have it, and two without data count as equal. For durations 30 and 10, the one with 10 comes
     * first.
     */
    private List<Patient> sortByEcg(List<Patient> recordingPatients) {
        Collections.sort(recordingPatients, new Comparator<Patient>() {
            @Override
            public int compare(Patient patient1, Patient patient2) {
                return compareEcgDuration(patient1, patient2);
            }

            public int compareEcgDuration(Patient patient1, Patient patient2) {
                Patient.EcgData ecg1 = patient1.getEcgData();
                Patient.EcgData ecg2 = patient2.getEcgData();
                if (ecg1 == null && ecg2 == null) {
                    return 0;
                } else if (ecg1 == null) {
                    return -1;
                } else if (ecg2 == null) {
                    return 1;
                } else {
                    return ecg1.getiDuration() - ecg2.getiDuration();
                }
            }
        });
        return recordingPatients;
    }

    /**
     * Returns the first displayed position whose display name's first letter, as PatientSorter
     * computes it, matches the given letter, or -1 when none does.
     */
    public int indexOfLetter(char letter) {
        for (int i = 0; i < filteredPatients.size(); i++) {
            if (PatientSorter.getFirstLetter(filteredPatients.get(i).getDisplayName()) == letter) {
                return i;
            }
        }
        return -1;
    }
}
