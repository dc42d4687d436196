/*
 * Lists the patients that a request returns for one service. start passes the service id as an
 * extra. onCreate sets up an empty NewPatientAdapter, asks TeamMemberRequests for the service's
 * patients with the account's access token, and hands the result to the adapter.
 */
package com.sellarel.doctor.team.patient.data.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityPatientNewUserBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.patient.data.fragment.adapters.NewPatientAdapter;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's new patients (written from its caller, TeamPatientFragment); loading them marks
 * them as seen.
 */
public class PatientNewUserActivity extends BaseActivity {

    public static void start(Context context, String serviceId) {
        // serviceId travels as a String extra and is read back with getStringExtra.
        context.startActivity(new Intent(context, PatientNewUserActivity.class).putExtra("serviceId", serviceId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPatientNewUserBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_new_user);
        showTitleWithBack("新患者");
        // Starts empty so the list can be shown before the request returns.
        final NewPatientAdapter adapter = new NewPatientAdapter(new ArrayList<Patient>(), this);
        binding.rvNewUsers.setLayoutManager(new LinearLayoutManager(this));
        binding.rvNewUsers.setAdapter(adapter);
        // Requested once per onCreate and tied to the activity through addSubscription, so the
        // list is not refreshed when the screen comes back into view.
        addSubscription(TeamMemberRequests.getTeamPatients(AccountProxy.getInstance().getAccount().getAccessToken(),
                getIntent().getStringExtra("serviceId")).subscribe(new DispatchSubscribe<List<Patient>>(this) {
            @Override
            public void onSuccess(List<Patient> patients) {
                adapter.setPatients(patients);
            }
        }));
    }
}
