/*
 * Shows a service's clusters as rows grouped under their package names and reloads them after a
 * cluster is created. onCreate reads the service, wires the create entry to ClusterCreateActivity
 * with request code CREATE_CLUSTER, and calls loadClusters. The fetched groups are drawn by
 * showClusters through row, and onActivityResult calls loadClusters again after a successful
 * creation.
 */
package com.sellarel.doctor.team.patient.cluster;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;

import java.util.List;

/**
 * The clusters of a service (written from its caller, TeamPatientFragment, which passes the
 * service as "serviceGroup"): its groups by package, and the entry that makes a new one, after
 * which they are listed again.
 */
public class ClusterManagerActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell a finished creation from other results.
     */
    private static final int CREATE_CLUSTER = 1;

    private TeamReferBean serviceGroup;
    private LinearLayout clusters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_cluster_manager);
        showTitleWithBack("患者分组");
        // Must be present: both the create entry and loadClusters read its serviceId.
        serviceGroup = (TeamReferBean) getIntent().getSerializableExtra("serviceGroup");
        clusters = (LinearLayout) findViewById(R.id.ll_clusters);
        findViewById(R.id.tv_create_cluster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClusterCreateActivity.start(ClusterManagerActivity.this, serviceGroup.serviceId, CREATE_CLUSTER);
            }
        });
        loadClusters();
    }

    private void loadClusters() {
        String accessToken = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
        // The subscription is registered with the activity through addSubscription, and each
        // emitted group list redraws the rows.
        addSubscription(ClusterApi.fetchClusterGroups(accessToken, serviceGroup.serviceId)
                .subscribe(new DispatchSubscribe<List<ClusterGroup>>(this) {
                    @Override
                    public void onNext(List<ClusterGroup> groups) {
                        super.onNext(groups);
                        showClusters(groups);
                    }
                }));
    }

    private void showClusters(List<ClusterGroup> groups) {
        // Cleared first so a reload after creating a cluster replaces the rows instead of adding a
        // second copy.
        clusters.removeAllViews();
        for (ClusterGroup group : groups) {
            row(group.getPackageName()).setTextColor(Color.GRAY);
            // A group with null clusters still gets its gray header row, just no item rows.
            if (group.getClusters() != null) {
                for (ClusterGroup.ClusterItem item : group.getClusters()) {
                    // For example a cluster labelled A with count 3 shows as A（3人） on a white
                    // background.
                    row(item.getLabel() + "（" + item.getCount() + "人）").setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Appends a text row padded 24 px on every side, in call order, and returns it so the caller
     * can set its colors.
     */
    private TextView row(String text) {
        TextView row = new TextView(this);
        row.setPadding(24, 24, 24, 24);
        row.setText(text);
        clusters.addView(row);
        return row;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed creation leaves the current rows as they are.
        if (requestCode == CREATE_CLUSTER && resultCode == RESULT_OK) {
            loadClusters();
        }
    }
}
