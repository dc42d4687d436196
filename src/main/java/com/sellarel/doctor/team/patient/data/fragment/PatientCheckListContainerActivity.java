package com.sellarel.doctor.team.patient.data.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.team.check.fragment.CustomCheckFragment;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * A patient's check records: hosts the check entry (CustomCheckFragment) for the patient.
 */
public class PatientCheckListContainerActivity extends BaseActivity {

    public static void start(Activity activity, Patient patient) {
        Intent intent = new Intent(activity, PatientCheckListContainerActivity.class);
        intent.putExtra("patient", patient);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        Patient patient = (Patient) getIntent().getSerializableExtra("patient");
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), CustomCheckFragment.newInstance(patient.getId(), patient.getServiceId()))
                .commit();
    }
}
