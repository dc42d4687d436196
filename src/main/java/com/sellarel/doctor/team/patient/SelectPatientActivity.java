/*
 * Loads a service's patients through PatientTasks.queryPatients and lists their display names. A
 * tap returns the tapped patient with RESULT_OK and finishes. The patients list and the shown
 * names are filled from the same result in the same order, so a row's position picks its patient.
 */
package com.sellarel.doctor.team.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one patient of a service (extra "serviceId") and hands it back under Patient.TAG.
 */
public class SelectPatientActivity extends BaseActivity {

    /**
     * Holds the patients behind the rows; a position in the ListView indexes this list.
     */
    private final List<Patient> patients = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        setContentView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(Patient.TAG, patients.get(position)));
            finish();
        });
        // A missing serviceId extra gives 0; the other four query arguments are null.
        addSubscription(PatientTasks.queryPatients(AccountProxy.getInstance().getCurrentAccount().getAccessToken(),
                        getIntent().getIntExtra("serviceId", 0), null, null, null, null)
                .subscribe(new DispatchSubscribe<List<Patient>>(this) {
                    @Override
                    public void onNext(List<Patient> result) {
                        super.onNext(result);
                        patients.addAll(result);
                        List<String> names = new ArrayList<>();
                        for (Patient patient : result) {
                            names.add(patient.getDisplayName());
                        }
                        // A new adapter is built from this result's names each time.
                        list.setAdapter(new ArrayAdapter<>(SelectPatientActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                }));
    }
}
