/*
 * Edits a weekly schedule, three time slots for each of seven days plus a remark, and saves it
 * through the presenter. start passes a TeamReferBean. initEvent wires a click on each of the 21
 * slot rows and asks the presenter to show the bean, and setTouchListener binds the resulting
 * WeekSchedule and the bean's remark. Tapping a row opens a bottom picker that sets that slot's
 * CheckBox text, checked state, background and Integer tag to a ScheduleSlot type. Save reads the
 * 21 tags into a 7×3 array with a day-code array and passes them to saveSchedule. The page closes
 * only when the presenter calls onScheduleSaved.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.bean.ScheduleSlot;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityScheduleTableSettingBinding;
import com.sellarel.doctor.team.member.presenter.SchedulePresenter;
import com.sellarel.doctor.team.member.presenter.contract.ScheduleContract;
import com.sellarel.framework.dialog.BottomFragmentBuilder;
import schedule.WeekSchedule;

/**
 * 日程表设置
 */
public class ScheduleTableSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ScheduleContract.ScheduleView {

    private ActivityScheduleTableSettingBinding binding;

    private ScheduleContract.SchedulePresenter presenter;

    private TeamReferBean referBean;

    public static void start(Context context, TeamReferBean referBean) {
        Intent starter = new Intent(context, ScheduleTableSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TeamReferBean.TAG, referBean);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Required extra: initEvent passes referBean to the presenter, saving reads referBean.serviceId,
        // and setTouchListener reads its remark.
        referBean = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is created and attached here, before initEvent uses it, and detached in
        // onDestroy.
        presenter = new SchedulePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_schedule_table_setting);

        // The title-bar views are looked up by id from the youthsing R class on the root view, not
        // through binding fields.
        ImageButton back = (ImageButton) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        TextView title = (TextView) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        TextView right = (TextView) binding.getRoot().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);

        back.setImageResource(R.drawable.public_ic_back);

        title.setText("日程表设置");
        right.setText(R.string.save);
        back.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // Each row click goes to onClick, which maps the row id to the CheckBox of the same day
        // and time and opens the picker for it.
        binding.llSatMorning.setOnClickListener(this);
        binding.llSatNoon.setOnClickListener(this);
        binding.llSatEvening.setOnClickListener(this);
        binding.llSunMorning.setOnClickListener(this);
        binding.llSunNoon.setOnClickListener(this);
        binding.llSunEvening.setOnClickListener(this);
        binding.llMonMorning.setOnClickListener(this);
        binding.llMonNoon.setOnClickListener(this);
        binding.llMonEvening.setOnClickListener(this);
        binding.llTueMorning.setOnClickListener(this);
        binding.llTueNoon.setOnClickListener(this);
        binding.llTueEvening.setOnClickListener(this);
        binding.llWedMorning.setOnClickListener(this);
        binding.llWedNoon.setOnClickListener(this);
        binding.llWedEvening.setOnClickListener(this);
        binding.llThurMorning.setOnClickListener(this);
        binding.llThurNoon.setOnClickListener(this);
        binding.llThurEvening.setOnClickListener(this);
        binding.llFriMorning.setOnClickListener(this);
        binding.llFriNoon.setOnClickListener(this);
        binding.llFriEvening.setOnClickListener(this);
        binding.etRemark.setOnTouchListener(this);
        // This is a single request based on the remark's scroll state at setup time; later
        // gestures are handled in onTouch.
        binding.etRemark.getParent().requestDisallowInterceptTouchEvent(binding.etRemark.canScrollVertically(1) || binding.etRemark.canScrollVertically(-1));

        // This runs after all listeners are set, and it needs referBean from initData.
        presenter.showRefer(referBean);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                //修改
            {
                // Rows run Sat=0, Sun=1, Mon=2 through Fri=6, and columns run morning=0, noon=1,
                // evening=2. days lines up with the rows by index, so the Saturday row is paired
                // with days[0]=7 and the Sunday row with days[1]=1.
                Integer[][] scheduleStatus = new Integer[7][3];

                int[] days = new int[]{7, 1, 2, 3, 4, 5, 6};
                // Each cell is the slot CheckBox's tag cast to Integer. A CheckBox whose tag was
                // never set gives null in its cell.
                scheduleStatus[2][0] = (Integer) binding.cbMonMorning.getTag();
                scheduleStatus[2][1] = (Integer) binding.cbMonNoon.getTag();
                scheduleStatus[2][2] = (Integer) binding.cbMonEvening.getTag();
                scheduleStatus[3][0] = (Integer) binding.cbTueMorning.getTag();
                scheduleStatus[3][1] = (Integer) binding.cbTueNoon.getTag();
                scheduleStatus[3][2] = (Integer) binding.cbTueEvening.getTag();
                scheduleStatus[4][0] = (Integer) binding.cbWedMorning.getTag();
                scheduleStatus[4][1] = (Integer) binding.cbWedNoon.getTag();
                scheduleStatus[4][2] = (Integer) binding.cbWedEvening.getTag();
                scheduleStatus[5][0] = (Integer) binding.cbThurMorning.getTag();
                scheduleStatus[5][1] = (Integer) binding.cbThurNoon.getTag();
                scheduleStatus[5][2] = (Integer) binding.cbThurEvening.getTag();
                scheduleStatus[6][0] = (Integer) binding.cbFriMorning.getTag();
                scheduleStatus[6][1] = (Integer) binding.cbFriNoon.getTag();
                scheduleStatus[6][2] = (Integer) binding.cbFriEvening.getTag();
                scheduleStatus[0][0] = (Integer) binding.cbSatMorning.getTag();
                scheduleStatus[0][1] = (Integer) binding.cbSatNoon.getTag();
                scheduleStatus[0][2] = (Integer) binding.cbSatEvening.getTag();
                scheduleStatus[1][0] = (Integer) binding.cbSunMorning.getTag();
                scheduleStatus[1][1] = (Integer) binding.cbSunNoon.getTag();
                scheduleStatus[1][2] = (Integer) binding.cbSunEvening.getTag();
                // The remark is trimmed before sending, and the page stays open here; it closes in
                // onScheduleSaved.
                presenter.saveSchedule(scheduleStatus, days,
                        AccountProxy.getInstance().getAccount().getAccessToken(),
                        referBean.serviceId,
                        binding.etRemark.getText().toString().trim(),
                        this);
            }
            break;
            // Each row id opens the picker for the CheckBox of the same day and time, for example
            // ll_fri_evening for cbFriEvening.
            case R.id.ll_fri_evening:
                showStatusPicker(binding.cbFriEvening);
                break;
            case R.id.ll_fri_morning:
                showStatusPicker(binding.cbFriMorning);
                break;
            case R.id.ll_fri_noon:
                showStatusPicker(binding.cbFriNoon);
                break;
            case R.id.ll_mon_evening:
                showStatusPicker(binding.cbMonEvening);
                break;
            case R.id.ll_mon_morning:
                showStatusPicker(binding.cbMonMorning);
                break;
            case R.id.ll_mon_noon:
                showStatusPicker(binding.cbMonNoon);
                break;
            case R.id.ll_sat_evening:
                showStatusPicker(binding.cbSatEvening);
                break;
            case R.id.ll_sat_morning:
                showStatusPicker(binding.cbSatMorning);
                break;
            case R.id.ll_sat_noon:
                showStatusPicker(binding.cbSatNoon);
                break;
            case R.id.ll_sun_evening:
                showStatusPicker(binding.cbSunEvening);
                break;
            case R.id.ll_sun_morning:
                showStatusPicker(binding.cbSunMorning);
                break;
            case R.id.ll_sun_noon:
                showStatusPicker(binding.cbSunNoon);
                break;
            case R.id.ll_thur_evening:
                showStatusPicker(binding.cbThurEvening);
                break;
            case R.id.ll_thur_morning:
                showStatusPicker(binding.cbThurMorning);
                break;
            case R.id.ll_thur_noon:
                showStatusPicker(binding.cbThurNoon);
                break;
            case R.id.ll_tue_evening:
                showStatusPicker(binding.cbTueEvening);
                break;
            case R.id.ll_tue_morning:
                showStatusPicker(binding.cbTueMorning);
                break;
            case R.id.ll_tue_noon:
                showStatusPicker(binding.cbTueNoon);
                break;
            case R.id.ll_wed_evening:
                showStatusPicker(binding.cbWedEvening);
                break;
            case R.id.ll_wed_morning:
                showStatusPicker(binding.cbWedMorning);
                break;
            case R.id.ll_wed_noon:
                showStatusPicker(binding.cbWedNoon);
                break;
        }
    }

    @Override
    public void onScheduleSaved() {
        // Finishing here ties the close to the presenter reporting a successful save, not to the
        // tap on save.
        finish();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touch is never consumed; the remark field handles it itself. While it can scroll,
        // the parent is kept from intercepting the gesture.
        if (view == binding.etRemark && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            // Any action other than UP or CANCEL keeps the parent from intercepting. When the
            // gesture ends the flag is released, so the parent can scroll again on the next
            // gesture.
            int action = motionEvent.getActionMasked();
            view.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }

    @Override
    public void setTouchListener(WeekSchedule weekSchedule) {
        // The remark comes from referBean, not from weekSchedule.
        binding.setWeekSchedule(weekSchedule);
        binding.setScheduleRemark(referBean.schedule2Remark);
    }

    public void showStatusPicker(final CheckBox checkBox) {
        // These four ids are the clickable views in the picker layout. tv_cancel has no case
        // below, so choosing it leaves the CheckBox unchanged.
        int[] ids = new int[]{R.id.tv_outpatient_department, R.id.tv_inpatient_department, R.id.tv_rest, R.id.tv_cancel};
        BottomFragmentBuilder builder = BottomFragmentBuilder.newInstance(R.layout.doctor_schedule_select_pop_window, ids);
        builder.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The tag set here is the value the save step reads, so each picker choice
                    // sets the visible state and the saved value together.
                    case R.id.tv_inpatient_department:
                        checkBox.setText("病房");
                        checkBox.setChecked(true);
                        checkBox.setBackground(null);
                        checkBox.setTag(ScheduleSlot.TYPE_THIRD);
                        checkBox.setTextColor(Color.parseColor("#12B1B3"));
                        break;
                    // Outpatient marks the slot checked with TYPE_SECOND and removes the
                    // background, the same way inpatient does with TYPE_THIRD.
                    case R.id.tv_outpatient_department:
                        checkBox.setText("门诊");
                        checkBox.setChecked(true);
                        checkBox.setBackground(null);
                        checkBox.setTag(ScheduleSlot.TYPE_SECOND);
                        checkBox.setTextColor(Color.parseColor("#2B95FF"));
                        break;
                    // Rest clears the text, unchecks the box, restores the selector background and
                    // tags TYPE_FIRST. The text color from an earlier choice is left as it was.
                    case R.id.tv_rest:
                        checkBox.setText(null);
                        checkBox.setChecked(false);
                        checkBox.setBackgroundResource(R.drawable.selector_schedule_check_icon);
                        checkBox.setTag(ScheduleSlot.TYPE_FIRST);
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "schedule_select_dialog");
    }

}
