/*
 * Shows the follow-up plans of one patient and links to creating a plan and to each plan's
 * questionnaires. The Patient comes in as a serialized extra under Patient.TAG. onStart asks the
 * presenter for that patient's plans by service id and patient id, and showPlans switches between
 * the list and the empty view. Taps go to FollowUpPlanCreateActivity or
 * FollowUpQuestionnaireListActivity.
 */
package com.sellarel.doctor.team.patient.followup;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.widget.ItemDividerDecoration;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanListBinding;
import com.sellarel.doctor.team.patient.followup.adapter.FollowUpPlanListAdapter;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanListPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanListContract;
import com.sellarel.framework.util.ListUtils;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.List;

/**
 * 随访计划列表
 */
public class FollowUpPlanListActivity extends BaseDaggerActivity<FollowUpPlanListPresenter>
        implements View.OnClickListener, FollowUpView<FollowUpPlanBean>,
        FollowUpPlanListContract.FollowUpPlanListView {

    private ActivityFollowUpPlanListBinding binding;
    private FollowUpPlanListAdapter adapter;
    private Patient patient;

    /**
     * With clear set to true, FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen
     * in the task to the top and closes the activities above it, instead of stacking a second
     * list.
     */
    public static void start(Context context, Patient patient, boolean clear) {
        Intent intent = new Intent(context, FollowUpPlanListActivity.class);
        intent.putExtra(Patient.TAG, patient);
        if (clear) {//清除返回栈中已有的
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // patient must be present, because onStart and the click handlers read its ids without a
        // null check.
        patient = (Patient) getIntent().getSerializableExtra(Patient.TAG);
    }

    @Override
    protected void initView() {
        super.initView();
        binding = (ActivityFollowUpPlanListBinding) DataBindingUtil.setContentView(this, R.layout.activity_follow_up_plan_list);
        binding.toolbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.toolbar.actionbarLeft.setOnClickListener(this);
        binding.toolbar.actionbarTitle.setText("随访计划");
        binding.toolbar.actionbarRight.setText("新增");
        binding.toolbar.actionbarRight.setOnClickListener(this);
        // The adapter is kept if it already exists, so a repeated initView does not drop loaded
        // items.
        if (adapter == null) {
            adapter = new FollowUpPlanListAdapter();
        }
        adapter.setOnClickListener(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        binding.tvFollowUpPlanAdd.setOnClickListener(this);
        // Injection follows view binding; mPresenter is first used in onStart, after this.
        getComponent().inject(this);
        afterInject();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every onStart, so plans added in the create flow appear when the user comes
        // back here.
        mPresenter.getPlanList(
                this,
                AccountProxy.getInstance().getAccount().getAccessToken(),
                Integer.valueOf(patient.getServiceId()),
                Integer.valueOf(patient.getId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
            // The toolbar's right action and the add button below the list both open the create
            // screen with the same service id and patient id.
            case R.id.tv_follow_up_plan_add:
                FollowUpPlanCreateActivity.start(FollowUpPlanListActivity.this,
                        Integer.valueOf(patient.getServiceId()),
                        Integer.valueOf(patient.getId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(FollowUpPlanBean bean) {
        // planId and state are unboxed, so both must be non-null; the final false is passed
        // through unchanged.
        FollowUpQuestionnaireListActivity.Companion.start(
                FollowUpPlanListActivity.this,
                bean.getTitle(),
                patient,
                bean.getPlanId().intValue(),
                bean.getStartTime(),
                bean.getState().intValue(),
                false);
    }

    @Override
    public void showPlans(List<FollowUpPlanBean> listBean) {
        // A null or empty list hides the list and shows the empty view.
        if (!ListUtils.isEmpty(listBean)) {
            adapter.setItems(listBean);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
