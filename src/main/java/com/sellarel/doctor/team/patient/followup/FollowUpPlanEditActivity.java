/*
 * Companion.start sends the plan, patient and type. initData reads them and fixes the start time,
 * and initView builds the bar, the submit button and the item list from the plan. initEvent
 * injects the presenter. An item tap opens a dialog over SCHEDULES, and the choice is written into
 * that item. Submit gives the edited items to the presenter, and onPlanCommitted, the contract's
 * callback, moves on to the plan list.
 */
package com.sellarel.doctor.team.patient.followup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.followup.adapter.FollowUpEditAdapter;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpItemBean;
import com.sellarel.doctor.team.patient.followup.bean.FollowUpPlanBean;
import com.sellarel.doctor.team.patient.followup.listener.FollowUpView;
import com.sellarel.doctor.team.patient.followup.model.FollowUpSchedule;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanEditPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanEditContract;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 编辑随访计划：each item's interval is picked from the schedules below; submitting saves the plan
 * (type = the plan type, sent as planid) and returns to the patient's plan list.
 */
public class FollowUpPlanEditActivity extends BaseDaggerActivity<FollowUpPlanEditPresenter>
        implements FollowUpView<FollowUpItemBean>, FollowUpPlanEditContract.FollowUpPlanEditView {

    /**
     * A static instance, so callers write FollowUpPlanEditActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();

    /**
     * The dialog lists these in this order, and the index it returns picks the entry back out;
     * only times and freq are read in this class.
     */
    static final FollowUpSchedule[] SCHEDULES = {
            new FollowUpSchedule(1, "week", 7), new FollowUpSchedule(2, "week", 14),
            new FollowUpSchedule(1, "month", 30), new FollowUpSchedule(3, "month", 90),
            new FollowUpSchedule(6, "month", 180), new FollowUpSchedule(1, "year", 365)};

    private FollowUpPlanBean plan;
    private Patient patient;
    private int type;
    private String startTime;
    private FollowUpEditAdapter adapter;

    public static final class Companion {
        /**
         * plan and patient must be non-null, since initData and initView dereference both; type is
         * read back as 0 when absent.
         */
        public void start(Context context, FollowUpPlanBean plan, Patient patient, int type) {
            Intent intent = new Intent(context, FollowUpPlanEditActivity.class);
            intent.putExtra(FollowUpPlanBean.TAG, plan);
            intent.putExtra(Patient.TAG, patient);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        plan = (FollowUpPlanBean) getIntent().getSerializableExtra(FollowUpPlanBean.TAG);
        patient = (Patient) getIntent().getSerializableExtra(Patient.TAG);
        type = getIntent().getIntExtra("type", 0);
        // An empty or null start time falls back to today's date in yyyy-MM-dd form.
        startTime = TextUtils.isEmpty(plan.getStartTime())
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) : plan.getStartTime();
    }

    @Override
    protected void initView() {
        // initView reads plan, so it relies on initData having run first.
        super.initView();
        setContentView(R.layout.activity_follow_up_plan_edit);
        ImageButton left = (ImageButton) findViewById(R.id.actionbar_left);
        left.setImageResource(R.drawable.public_ic_back);
        left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actionbar_title)).setText(plan.getTitle());
        TextView submit = (TextView) findViewById(R.id.actionbar_right);
        submit.setText("提交");
        // The listener reads presenter, token and adapter only when tapped, so adapter, which is
        // created below, and presenter, which is injected in initEvent, need only exist by the
        // first tap.
        submit.setOnClickListener(v -> presenter.commitPlan(this, token, patient.getServiceId(), type,
                patient.getId(), null, startTime, adapter.getItems()));
        ((TextView) findViewById(R.id.start_time_text)).setText(getString(R.string.follow_up_plan_base_time, startTime));
        adapter = new FollowUpEditAdapter();
        adapter.setOnClickListener(this);
        adapter.setOnClickListenerWithView((view, item) -> onItemClick(item));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (plan.getItems() != null) {
            // A new list holding the same item objects: dialog edits change the plan's items too,
            // while changes to the adapter's list leave the plan's list alone.
            adapter.setItems(new ArrayList<>(plan.getItems()));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        getComponent().inject(this);
    }

    /**
     * Picks the interval of one item; the choice sets its times and frequency.
     */
    @Override
    public void onItemClick(FollowUpItemBean item) {
        // Labels are built in SCHEDULES order so which indexes both arrays alike; for example the
        // fourth row reads 3月后 and sets times 3 and freq month.
        String[] labels = new String[SCHEDULES.length];
        for (int i = 0; i < SCHEDULES.length; i++) {
            labels[i] = label(SCHEDULES[i]);
        }
        new AlertDialog.Builder(this).setTitle(item.getTitle()).setItems(labels, (dialog, which) -> {
            item.setTimes(SCHEDULES[which].getTimes());
            item.setFreq(SCHEDULES[which].getFreq());
            // The whole list is redrawn so the tapped row shows its new interval.
            adapter.notifyDataSetChanged();
        }).show();
    }

    /**
     * week and month get their own suffixes; any other freq, year included, gets the year one, so
     * times 6 with freq month gives 6月后.
     */
    static String label(FollowUpSchedule schedule) {
        switch (schedule.getFreq()) {
            case "week":
                return schedule.getTimes() + "周后";
            case "month":
                return schedule.getTimes() + "月后";
            default:
                return schedule.getTimes() + "年后";
        }
    }

    @Override
    public void onPlanCommitted() {
        // Opens the patient's plan list with true, then closes the editor so back does not land on
        // it.
        FollowUpPlanListActivity.start(this, patient, true);
        finish();
    }
}
