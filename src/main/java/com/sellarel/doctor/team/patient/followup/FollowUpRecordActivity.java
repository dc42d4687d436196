/*
 * Shows the follow-up records for one service and patient sync id and opens a record's detail
 * screen when tapped. The ids arrive as extras, and onStart asks the presenter for the records.
 * showRecords switches between the list and the empty view.
 */
package com.sellarel.doctor.team.patient.followup;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.SimpleItemDecoration;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityFollowUpRecordBinding;
import com.sellarel.doctor.team.patient.followup.adapter.FollowUpRecordAdapter;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpRecordPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpRecordContract;
import com.sellarel.framework.util.ListUtils;

import java.util.List;

/**
 * Serves both as the presenter's view, through showRecords, and as the item listener, through
 * onItemClick.
 */
public class FollowUpRecordActivity extends BaseDaggerActivity<FollowUpRecordPresenter>
        implements View.OnClickListener, FollowUpView<FollowUpRecordBean>,
        FollowUpRecordContract.FollowUpRecordView {
    private ActivityFollowUpRecordBinding binding;
    private FollowUpRecordAdapter adapter;
    private Integer serviceId;
    private Integer syncId;

    /**
     * Uses the same extra keys as FollowUpPlanCreateActivity. initData reads them back as ints,
     * giving -1 when an extra is absent or null.
     */
    public static void start(Context context, Integer serviceId, Integer syncId) {
        Intent intent = new Intent(context, FollowUpRecordActivity.class);
        intent.putExtra("key:service_id", serviceId);
        intent.putExtra("key:sync_id", syncId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        serviceId = intent.getIntExtra("key:service_id", -1);
        syncId = intent.getIntExtra("key:sync_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        binding = (ActivityFollowUpRecordBinding) DataBindingUtil.setContentView(this, R.layout.activity_follow_up_record);
        ImageView left = (ImageView) binding.toolbar.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.action_left);
        TextView title = (TextView) binding.toolbar.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.toolbar_title);
        left.setImageResource(R.drawable.public_ic_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        title.setText("随访记录");
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new SimpleItemDecoration(FollowUpRecordActivity.this));
        // The adapter is created here but gets its click listener only in initEvent, so initEvent
        // depends on initView having run first.
        if (adapter == null) {
            adapter = new FollowUpRecordAdapter();
        }
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // adapter would be null here if initView had not run before initEvent.
        adapter.setOnClickListener(this);
        getComponent().inject(this);
        afterInject();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on each onStart, so the list refreshes whenever the screen becomes visible; ids
        // of -1 are sent as they are.
        mPresenter.getRecords(this, AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, syncId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back arrow is handled; any other view routed here is ignored.
            case com.sellarel.doctor.kidney.youthsing.R.id.action_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(FollowUpRecordBean bean) {
        // The whole record bean is passed to the detail screen, not just an id.
        FollowUpRecordDetailActivity.Companion.start(FollowUpRecordActivity.this, bean);
    }

    @Override
    public void showRecords(List<FollowUpRecordBean> beans) {
        // A null list counts as empty. The adapter then keeps its previous items but stays hidden
        // behind the empty view.
        if (ListUtils.isEmpty(beans)) {//随访记录为空
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(beans);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        }
    }
}
