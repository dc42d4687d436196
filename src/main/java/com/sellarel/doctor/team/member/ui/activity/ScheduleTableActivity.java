/*
 * Shows a team's weekly schedule and its remark, and opens the schedule settings page. start
 * passes a TeamReferBean whose serviceId is used each time onStart asks the presenter to load the
 * schedule. The view callbacks copy the loaded schedule fields into that same bean and bind the
 * remark and a WeekSchedule to the layout. The settings button hands the updated bean to
 * ScheduleTableSettingActivity. The presenter is attached in initView and detached in onDestroy.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityScheduleTableBinding;
import com.sellarel.doctor.team.member.presenter.ReferPresenter;
import com.sellarel.doctor.team.member.presenter.contract.ReferContract;
import schedule.WeekSchedule;

/**
 * 日程表
 */
public class ScheduleTableActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ReferContract.ReferView {

    private ActivityScheduleTableBinding binding;
    private ReferContract.ReferPresenter presenter;
    private TeamReferBean                 referBean;

    public static void start(Context context, TeamReferBean referBean) {
        Intent starter = new Intent(context, ScheduleTableActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Required extra: onStart reads referBean.serviceId, and showTeamRefer writes into referBean.
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter must exist before onStart, which calls loadRefer on it.
        presenter = new ReferPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs on every onStart rather than once, so coming back from the settings page
        // shows the newly saved schedule.
        presenter.loadRefer(this, AccountProxy.getInstance().getAccount().getAccessToken(), referBean.serviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_schedule_table);

        // The title-bar views are found by id from the youthsing R class on the root view, not
        // through binding fields.
        ImageButton back = (ImageButton) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        TextView title = (TextView) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        TextView right = (TextView) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);

        back.setImageResource(R.drawable.public_ic_back);

        title.setText("日程表");
        right.setText("设置");
        back.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        binding.tvDoctorScheduleRemark.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                // The bean passed on already holds the schedule copied in by showTeamRefer, so the
                // settings page starts from the last loaded values.
                ScheduleTableSettingActivity.start(this, referBean);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.tv_doctor_schedule_remark:
                // While the remark can scroll either way, the parent is told not to intercept the
                // touch. Returning false leaves the event to the text view itself.
                boolean canScroll = view.canScrollVertically(-1) || view.canScrollVertically(1);
                view.getParent().requestDisallowInterceptTouchEvent(canScroll);
                break;
        }
        return false;
    }

    @Override
    public void showTeamRefer(TeamReferBean refer) {
        // Copying into referBean keeps the bean passed to the settings page in step with the
        // latest load.
        referBean.schedule2 = refer.schedule2;
        referBean.schedule2Remark = refer.schedule2Remark;
        presenter.showRefer(refer);
        binding.setScheduleRemark(refer.schedule2Remark);
    }

    @Override
    public void setTouchListener(WeekSchedule weekSchedule) {
        binding.setWeekSchedule(weekSchedule);
    }

}
