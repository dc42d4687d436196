package com.sellarel.doctor.team.patient.cluster;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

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
        ((TextView) findViewById(R.id.actionbar_title)).setText("患者分组");
        ImageButton back = (ImageButton) findViewById(R.id.actionbar_left);
        back.setImageResource(R.drawable.public_ic_back);
        back.setOnClickListener(v -> finish());
    }
}
