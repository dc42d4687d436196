/*
 * Shows a team's patients. onCreate reads the TeamReferBean from the intent, sets the title from
 * it and places TeamPatientFragment in the container. The activity is the click listener of both
 * action-bar buttons. onClick tells them apart by view identity: the left one finishes and the
 * right one opens AddPatientActivity for the team's service.
 */
package com.sellarel.doctor.team.patient;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.TeamPatientBinding;
import com.sellarel.doctor.team.patient.add.AddPatientActivity;

/**
 * A team's patients: TeamPatientFragment for the team of the intent under the team's title; the
 * right button adds a patient to the team.
 */
public class TeamPatientActivity extends BaseActivity implements View.OnClickListener {

    private TeamPatientBinding binding;
    /**
     * Kept from onCreate so onClick can pass its serviceId to AddPatientActivity.
     */
    private TeamReferBean referBean;

    public static void start(Context context, TeamReferBean referBean) {
        Intent intent = new Intent(context, TeamPatientActivity.class);
        intent.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_team_patient);
        // The bean comes from start(), which stores it under TeamReferBean.TAG; both the title and
        // the fragment read it.
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        binding.actionbarTitle.setText(referBean.title);
        binding.actionbarLeft.setOnClickListener(this);
        binding.actionbarRight.setOnClickListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, TeamPatientFragment.newInstance(referBean))
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.actionbarLeft) {
            finish();
        } else if (v == binding.actionbarRight) {
            AddPatientActivity.start(this, referBean.serviceId);
        }
    }
}
