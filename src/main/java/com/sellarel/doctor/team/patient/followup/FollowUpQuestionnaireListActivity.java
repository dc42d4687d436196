/*
 * Shows the items of one follow-up plan and opens the plan editor when any item is tapped.
 * Companion.start packs the title, patient, plan id and start time, which initData and initView
 * read. onStart fetches the plan detail each time the screen becomes visible, stores the plan and
 * fills the adapter. onItemClick then passes that stored plan to FollowUpPlanEditActivity.
 */
package com.sellarel.doctor.team.patient.followup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.patient.followup.adapter.FollowUpQuestionnaireAdapter;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.service.FollowUpService;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.ArrayList;

/**
 * One follow-up plan of a patient: its items (questionnaires) with their dates; tapping an item
 * opens the plan for editing.
 */
public class FollowUpQuestionnaireListActivity extends BaseActivity implements FollowUpView<FollowUpItemBean> {

    public static final Companion Companion = new Companion();

    private Patient patient;
    private int planId;
    /**
     * Set from each successful load; onItemClick hands it to the editor.
     */
    private FollowUpPlanBean plan;
    private FollowUpQuestionnaireAdapter adapter;

    public static final class Companion {
        public void start(Context context, String title, Patient patient, int planId, String startTime, int state, boolean clear) {
            Intent intent = new Intent(context, FollowUpQuestionnaireListActivity.class);
            intent.putExtra("title", title);
            intent.putExtra(Patient.TAG, patient);
            intent.putExtra("planid", planId);
            intent.putExtra("starttime", startTime);
            // With clear, an instance already in the task is returned to, and the activities above
            // it are closed instead of a new copy being stacked on top.
            if (clear) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        patient = (Patient) getIntent().getSerializableExtra(Patient.TAG);
        // 0 when the extra is missing.
        planId = getIntent().getIntExtra("planid", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_follow_up_questionnaire_list);
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        left.setImageResource(R.drawable.public_ic_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.start_time_text)).setText(
                getString(R.string.follow_up_plan_base_time, getIntent().getStringExtra("starttime")));
        adapter = new FollowUpQuestionnaireAdapter();
        adapter.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from the editor reloads the plan; a progress
        // dialog shows during the request.
        addSubscription(FollowUpService.getFollowPlanDetail(AccountProxy.getInstance().getAccount().getAccessToken(),
                patient.getServiceId(), planId, patient.getId(), null, "N")
                .subscribe(new DispatchSubscribe<FollowUpPlanBean>(this, new CustomDialogProgress(this)) {
                    @Override
                    public void onSuccess(FollowUpPlanBean bean) {
                        plan = bean;
                        // A null item list leaves the adapter's current rows in place.
                        if (bean.getItems() != null) {
                            // Items reach the adapter only here, after plan is set, so any item
                            // that can be tapped comes with a loaded plan.
                            adapter.setItems(new ArrayList<>(bean.getItems()));
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(FollowUpItemBean item) {
        // The tapped item is not used: every item opens the whole plan, and planId is passed as
        // the editor's type argument.
        FollowUpPlanEditActivity.Companion.start(this, plan, patient, planId);
    }
}
