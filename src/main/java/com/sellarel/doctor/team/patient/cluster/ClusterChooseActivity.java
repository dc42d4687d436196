/*
 * Shows the groups fetched for one service and syncId, lets the user select some, and sends the
 * selection back as JSON. initView reads both ids and closes the screen if either is missing.
 * initListener binds the layout and the toolbar. initEvent fetches the groups through
 * ClusterApi.fetchClusterMembers, and showClusters either fills the adapter or shows the empty
 * view. On confirm, the screen closes without a request when there is no adapter or no selection.
 * Otherwise the selected items are serialized with Gson and sent through addClusterMember.
 */
package com.sellarel.doctor.team.patient.cluster;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.kidney.binding.ActivityChooseClusterBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.cluster.adapter.ClusterItemAdapter;
import com.sellarel.doctor.team.patient.cluster.api.ClusterApi;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

/**
 * 添加分组
 */
public class ClusterChooseActivity extends BaseActivity implements View.OnClickListener {

    ActivityChooseClusterBinding binding;
    ClusterItemAdapter adapter;
    int serviceId = -1;
    /**
     * Both ids default to -1 so that initView can detect a missing extra.
     */
    int syncId = -1;

    /**
     * Started with plain startActivity, so no result goes back to the caller. syncId identifies
     * the group whose members are fetched and updated.
     */
    public static void start(Context context, int serviceId, int syncId) {

        Intent starter = new Intent(context, ClusterChooseActivity.class);
        starter.putExtra("serviceId", serviceId);
        starter.putExtra("syncId", syncId); // 分组的syncId
        context.startActivity(starter);
    }

    private void injectViews() {

        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText("分组管理");

        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        ImageButton right = (ImageButton) findViewById(R.id.actionbar_right);
        right.setImageResource(com.sellarel.doctor.kidney.R.drawable.personalinformationview_ic_ok);
        left.setImageResource(com.sellarel.doctor.kidney.R.drawable.public_ic_back);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        serviceId = getIntent().getIntExtra("serviceId", -1);
        syncId = getIntent().getIntExtra("syncId", -1);

        // A negative value for either id closes the screen.
        if (serviceId < 0 || syncId < 0) {
            finish();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        binding = DataBindingUtil.setContentView(this, com.sellarel.doctor.kidney.R.layout.activity_choose_cluster);
        injectViews();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        injectLayout();
    }

    private void injectLayout() {

        String access_token = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
        // syncId is sent as a string in both the fetch and the add request.
        addSubscription(ClusterApi.fetchClusterMembers(access_token, serviceId, String.valueOf(syncId))
                .subscribe(new DispatchSubscribe<List<ClusterItem>>(this) {
                    @Override
                    public void onNext(List<ClusterItem> clusterItems) {
                        super.onNext(clusterItems);
                        showClusters(clusterItems);
                    }
                }));
    }

    private void showClusters(List<ClusterItem> clusterItems) {

        // The first non-empty list creates the adapter, layout manager and divider. Later lists
        // replace the data through setClusters. A null or empty list hides the list and shows the
        // empty view.
        if (clusterItems != null && !clusterItems.isEmpty()) {
            binding.clusterList.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.INVISIBLE);
            if (adapter == null) {
                adapter = new ClusterItemAdapter(clusterItems, this);
                binding.clusterList.setLayoutManager(new
                        LinearLayoutManager(this));
                binding.clusterList.addItemDecoration(new SimpleItemDecoration(this));
                binding.clusterList.setAdapter(adapter);
            } else {
                adapter.setClusters(clusterItems);
            }

        } else {
            binding.clusterList.setVisibility(View.INVISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_left:
                finish();
                break;
            case R.id.actionbar_right:
                bindClickEvents();
                break;
        }
    }

    /**
     * Confirm action. With no adapter, no list was ever shown, so the screen closes without
     * sending anything.
     */
    private void bindClickEvents() {

        if (adapter == null) {
            finish();
        } else {
            List<ClusterItem> items = adapter.getSelectedClusters();
            if (items != null && !items.isEmpty()) {
                // Gson serializes each selected ClusterItem with all of its fields into one JSON
                // array.
                String json = new Gson().toJson(items);
                String access_token = AccountProxy.getInstance().getCurrentAccount().getAccessToken();
                addSubscription(ClusterApi.addClusterMember(access_token, serviceId, String.valueOf(syncId), json)
                        .subscribe(new DispatchSubscribe<ApiResult>(this) {
                            @Override
                            public void onNext(ApiResult apiResult) {
                                super.onNext(apiResult);
                                // The screen closes only after onNext receives the add response.
                                finish();
                            }
                        }));
            } else {
                finish();
            }
        }
    }
}
