package com.sellarel.doctor.team.patient.cluster;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * The clusters of a service (written from its caller, TeamPatientFragment, which passes the
 * service as "serviceGroup"): its layout.
 */
public class ClusterManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_cluster_manager);
    }
}
