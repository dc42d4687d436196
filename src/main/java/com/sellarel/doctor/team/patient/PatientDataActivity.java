/*
 * Opens a patient's data page. start() puts the patient into the intent, and for a team
 * consultation also the team id. onCreate sets up the back button and the title, then shows
 * PatientPersonalInfoFragment. Whether that fragment may edit clusters depends only on whether the
 * team id extra is present.
 */
package com.sellarel.doctor.team.patient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.data.fragment.PatientPersonalInfoFragment;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * The patient's data page: a title bar with the patient's name and PatientPersonalInfoFragment
 * for the patient of the intent.
 */
public class PatientDataActivity extends BaseActivity {

    /**
     * Intent keys shared by both start methods and onCreate.
     */
    private static final String EXTRA_PATIENT = "key:patient";
    private static final String EXTRA_TEAM_ID = "key:team_id";

    /**
     * Found in onCreate; setTitleName must not run before that.
     */
    private TextView titleView;

    public static void start(Context context, Patient patient) {
        Intent intent = new Intent(context, PatientDataActivity.class);
        intent.putExtra(EXTRA_PATIENT, patient);
        context.startActivity(intent);
    }

    /**
     * Opens the patient from a consultation of the team teamId: the patient's cluster labels are
     * shown but can't be edited there.
     */
    public static void start(Context context, Patient patient, int teamId) {
        Intent intent = new Intent(context, PatientDataActivity.class);
        intent.putExtra(EXTRA_PATIENT, patient);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_personal_info);
        ImageButton backButton = (ImageButton) findViewById(R.id.actionbar_left);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        backButton.setImageResource(R.drawable.public_ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no patient extra the title keeps the layout's text, and the fragment still gets a
        // null patient.
        Patient patient = (Patient) getIntent().getSerializableExtra(EXTRA_PATIENT);
        if (patient != null) {
            // A null display name shows as an empty title.
            setTitleName(patient.getDisplayName() == null ? "" : patient.getDisplayName());
        }
        // The key's presence decides, not its value: start(context, patient, 0) still turns
        // cluster editing off.
        boolean canEditCluster = !getIntent().hasExtra(EXTRA_TEAM_ID);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, PatientPersonalInfoFragment.newInstance(patient, canEditCluster))
                .commit();
    }

    public void setTitleName(String name) {
        titleView.setText(name);
    }
}
