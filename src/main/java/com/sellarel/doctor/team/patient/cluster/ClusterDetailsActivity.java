package com.sellarel.doctor.team.patient.cluster;

import android.os.Bundle;

import com.sellarel.base.BaseActivity;
import com.sellarel.doctor.kidney.R;

/**
 * The details of a new cluster of the patients chosen (extras serviceId, patients); no screen of
 * the repository fills it yet.
 */
public class ClusterDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_details);
        showTitleWithBack("分组详情");
    }
}
