/*
 * Lists follow-up plan templates for one patient service and turns a chosen template into a new
 * plan for editing. The service and sync ids arrive as extras, and onStart asks the presenter for
 * templates, which showPlans puts into the list. A tapped item goes back to the presenter through
 * createPlan, and onPlanLoaded opens FollowUpPlanEditActivity with the returned plan. A separate
 * button leads to FollowUpPlanCommitActivity for a custom plan request.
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
import com.sellarel.cloud.widget.ItemDividerDecoration;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanCreateBinding;
import com.sellarel.doctor.team.patient.followup.adapter.FollowUpPlanAdapter;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanRecordBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanCreatePresenter;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanCreateContract;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.List;

/**
 * 新增随访计划
 */
public class FollowUpPlanCreateActivity extends BaseDaggerActivity<FollowUpPlanCreatePresenter>
        implements View.OnClickListener, FollowUpView<FollowUpPlanRecordBean>,
        FollowUpPlanCreateContract.FollowUpPlanCreateView {

    private ActivityFollowUpPlanCreateBinding binding;
    private FollowUpPlanAdapter adapter;

    private Integer serviceId;
    private Integer syncId;

    /**
     * The Integer arguments are stored as boxed extras. initData reads them back with getIntExtra,
     * so a null id arrives as -1.
     */
    public static void start(Context context, Integer serviceId, Integer syncId) {
        Intent intent = new Intent(context, FollowUpPlanCreateActivity.class);
        intent.putExtra("key:service_id", serviceId);
        intent.putExtra("key:sync_id", syncId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // -1 is the fallback when an extra is absent, and it is passed on unchanged to the
        // presenter.
        serviceId = intent.getIntExtra("key:service_id", -1);
        syncId = intent.getIntExtra("key:sync_id", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        binding = (ActivityFollowUpPlanCreateBinding) DataBindingUtil.setContentView(this, R.layout.activity_follow_up_plan_create);
        ImageView left = (ImageView) binding.toolbar.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.action_left);
        TextView titlte = (TextView) binding.toolbar.findViewById(com.sellarel.doctor.kidney.youthsing.R.id.toolbar_title);
        titlte.setText("新增随访计划");
        left.setImageResource(R.drawable.public_ic_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);

        // An existing adapter is reused, so its items survive if initView runs again on the same
        // instance.
        if (adapter == null) {
            adapter = new FollowUpPlanAdapter();
        }
        adapter.setOnClickListener(this);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.addItemDecoration(new ItemDividerDecoration(this, LinearLayoutManager.VERTICAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        binding.tvCustomFollowPlanCreate.setOnClickListener(this);
        getComponent().inject(this);
        afterInject();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so templates reload each time the screen returns to the
        // foreground, for example after coming back from the edit screen. The last argument is
        // always null here.
        mPresenter.getPlans(this, AccountProxy.getInstance().getAccount().getAccessToken(), serviceId, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.action_left:
                finish();
                break;
            case R.id.tv_custom_follow_plan_create:
                FollowUpPlanCommitActivity.start(FollowUpPlanCreateActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPlans(List<FollowUpPlanRecordBean> beans) {
        adapter.setItems(beans);
    }

    @Override
    public void onItemClick(FollowUpPlanRecordBean bean) {
        // Passes the template's id and title with a fixed "N" flag and null in the fourth slot.
        // onPlanLoaded is the view callback that receives a loaded plan with its type and title.
        mPresenter.createPlan(
                this,
                AccountProxy.getInstance().getAccount().getAccessToken(),
                serviceId,
                null,
                syncId,
                bean.getTemplateId(),
                "N",
                bean.getTitle());
    }

    @Override
    public void onPlanLoaded(FollowUpPlanBean bean, Integer type, String title) {
        // Only id (the sync id) and serviceId are set on this Patient; all other fields keep their
        // defaults.
        Patient patient = new Patient();
        patient.setId(syncId);
        patient.setServiceId(serviceId);
        //设置编辑计划标题
        bean.setTitle(title);
        FollowUpPlanEditActivity.Companion.start(FollowUpPlanCreateActivity.this, bean, patient, type.intValue());
    }
}
