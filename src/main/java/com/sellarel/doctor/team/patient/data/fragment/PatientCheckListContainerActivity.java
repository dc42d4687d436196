/*
 * Hosts CheckModuleListFragment for one patient under a titled bar with a back arrow. start puts
 * the patient into the Intent. onCreate reads it back and builds the fragment from the patient's
 * id and service id in the fragment container.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityPatientChecklistContainerBinding;
import com.sellarel.doctor.team.check.fragment.CheckModuleListFragment;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.util.FragmentHelper;

/**
 * A patient's check sheets: hosts the list of check modules (CheckModuleListFragment) for the
 * patient, whose rows open the sheet input and the custom check.
 */
public class PatientCheckListContainerActivity extends BaseActivity {

    ActivityPatientChecklistContainerBinding binding;

    public static void start(Activity activity, Patient patient) {
        Intent intent = new Intent(activity, PatientCheckListContainerActivity.class);
        // Passed as a Serializable extra under the same key that onCreate reads.
        intent.putExtra("patient", patient);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_checklist_container);
        binding.titleBar.tvTitle.setText("检查单");
        binding.titleBar.ivLeft.setImageResource(R.drawable.public_ic_back);
        binding.titleBar.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be present, because its id and service id are read right away.
        Patient patient = (Patient) getIntent().getSerializableExtra("patient");
        // FragmentHelper places the list fragment into the container whose id is fragment.
        FragmentHelper.showFragment(getSupportFragmentManager(),
                CheckModuleListFragment.newInstance(patient.getId(), patient.getServiceId()), R.id.fragment);
    }
}
