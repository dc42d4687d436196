/*
 * Shows a doctor's weekly schedule as a grid of text cells, seven days by three slots, plus a
 * remark line. Callers set a WeekSchedule and a remark string through the typed setters or
 * setVariable, and each setter records its own dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock and redraws only the parts whose bit, or the
 * full-rebind bit, is set: the grid for the schedule and the remark view for the string. bind
 * guards construction by checking the root's layout tag.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.BR;
import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_schedule_table.
 */
public class ActivityScheduleTableBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run through the morning row from Monday to Sunday, then the noon row, then
        // the evening row, with the remark at 22. Slot 0 is the root.
        sViewsWithIds.put(R.id.tv_mon_morning, 1);
        sViewsWithIds.put(R.id.tv_tue_morning, 2);
        sViewsWithIds.put(R.id.tv_wed_morning, 3);
        sViewsWithIds.put(R.id.tv_thur_morning, 4);
        sViewsWithIds.put(R.id.tv_fri_morning, 5);
        sViewsWithIds.put(R.id.tv_sat_morning, 6);
        sViewsWithIds.put(R.id.tv_sun_morning, 7);
        sViewsWithIds.put(R.id.tv_mon_noon, 8);
        sViewsWithIds.put(R.id.tv_tue_noon, 9);
        sViewsWithIds.put(R.id.tv_wed_noon, 10);
        sViewsWithIds.put(R.id.tv_thur_noon, 11);
        sViewsWithIds.put(R.id.tv_fri_noon, 12);
        sViewsWithIds.put(R.id.tv_sat_noon, 13);
        sViewsWithIds.put(R.id.tv_sun_noon, 14);
        sViewsWithIds.put(R.id.tv_mon_evening, 15);
        sViewsWithIds.put(R.id.tv_tue_evening, 16);
        sViewsWithIds.put(R.id.tv_wed_evening, 17);
        sViewsWithIds.put(R.id.tv_thur_evening, 18);
        sViewsWithIds.put(R.id.tv_fri_evening, 19);
        sViewsWithIds.put(R.id.tv_sat_evening, 20);
        sViewsWithIds.put(R.id.tv_sun_evening, 21);
        sViewsWithIds.put(R.id.tv_doctor_schedule_remark, 22);
    }

    // views
    private final android.widget.TextView tvMonMorning;
    private final android.widget.TextView tvTueMorning;
    private final android.widget.TextView tvWedMorning;
    private final android.widget.TextView tvThurMorning;
    private final android.widget.TextView tvFriMorning;
    private final android.widget.TextView tvSatMorning;
    private final android.widget.TextView tvSunMorning;
    private final android.widget.TextView tvMonNoon;
    private final android.widget.TextView tvTueNoon;
    private final android.widget.TextView tvWedNoon;
    private final android.widget.TextView tvThurNoon;
    private final android.widget.TextView tvFriNoon;
    private final android.widget.TextView tvSatNoon;
    private final android.widget.TextView tvSunNoon;
    private final android.widget.TextView tvMonEvening;
    private final android.widget.TextView tvTueEvening;
    private final android.widget.TextView tvWedEvening;
    private final android.widget.TextView tvThurEvening;
    private final android.widget.TextView tvFriEvening;
    private final android.widget.TextView tvSatEvening;
    private final android.widget.TextView tvSunEvening;
    /**
     * Only the remark view is public. The 21 grid cells stay private and are written only by
     * executeBindings.
     */
    public final android.widget.TextView tvDoctorScheduleRemark;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private schedule.WeekSchedule weekSchedule;
    private String scheduleRemark;
    // one bit per variable, then 0x4L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityScheduleTableBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 slots hold the root, the 21 cells and the remark view, with a highest index of 22.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag so setRootTag can register this binding. A later bind on
        // the same root fails its tag check.
        this.mboundView0.setTag(null);
        this.tvMonMorning = (android.widget.TextView) bindings[1];
        this.tvTueMorning = (android.widget.TextView) bindings[2];
        this.tvWedMorning = (android.widget.TextView) bindings[3];
        this.tvThurMorning = (android.widget.TextView) bindings[4];
        this.tvFriMorning = (android.widget.TextView) bindings[5];
        this.tvSatMorning = (android.widget.TextView) bindings[6];
        this.tvSunMorning = (android.widget.TextView) bindings[7];
        this.tvMonNoon = (android.widget.TextView) bindings[8];
        this.tvTueNoon = (android.widget.TextView) bindings[9];
        this.tvWedNoon = (android.widget.TextView) bindings[10];
        this.tvThurNoon = (android.widget.TextView) bindings[11];
        this.tvFriNoon = (android.widget.TextView) bindings[12];
        this.tvSatNoon = (android.widget.TextView) bindings[13];
        this.tvSunNoon = (android.widget.TextView) bindings[14];
        this.tvMonEvening = (android.widget.TextView) bindings[15];
        this.tvTueEvening = (android.widget.TextView) bindings[16];
        this.tvWedEvening = (android.widget.TextView) bindings[17];
        this.tvThurEvening = (android.widget.TextView) bindings[18];
        this.tvFriEvening = (android.widget.TextView) bindings[19];
        this.tvSatEvening = (android.widget.TextView) bindings[20];
        this.tvSunEvening = (android.widget.TextView) bindings[21];
        this.tvDoctorScheduleRemark = (android.widget.TextView) bindings[22];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit 0x4. Both masks in executeBindings include it, so the
            // next pass runs the grid and remark sections even if no setter has run.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An argument of the wrong type fails the cast with ClassCastException. An unknown id
        // returns false and changes nothing.
        switch (variableId) {
            case BR.weekSchedule:
                setWeekSchedule((schedule.WeekSchedule) variable);
                return true;
            case BR.scheduleRemark:
                setScheduleRemark((String) variable);
                return true;
        }
        return false;
    }

    public void setWeekSchedule(schedule.WeekSchedule weekSchedule) {
        // The field is written before the dirty bit, so the pass that the bit triggers reads the
        // new schedule.
        this.weekSchedule = weekSchedule;
        synchronized (this) {
            // Bit 0x1 falls inside mask 0x5 but not 0x6, so only the grid is redrawn.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.weekSchedule);
        super.requestRebind();
    }

    public schedule.WeekSchedule getWeekSchedule() {
        return weekSchedule;
    }

    public void setScheduleRemark(String scheduleRemark) {
        this.scheduleRemark = scheduleRemark;
        synchronized (this) {
            // Bit 0x2 marks the remark. For example, flags of 0x2 give 0x2 & 0x5 = 0, which skips
            // the grid, and 0x2 & 0x6 = 2, which updates the remark.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.scheduleRemark);
        super.requestRebind();
    }

    public String getScheduleRemark() {
        return scheduleRemark;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a setter that runs during this pass sets a
            // fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        schedule.WeekSchedule weekSchedule = this.weekSchedule;
        // 0x5 combines the schedule bit and the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {
            // rows follow WeekSchedule's day index (Saturday first), columns its time scopes
            android.widget.TextView[][] cells = {
                {this.tvSatMorning, this.tvSatNoon, this.tvSatEvening},
                {this.tvSunMorning, this.tvSunNoon, this.tvSunEvening},
                {this.tvMonMorning, this.tvMonNoon, this.tvMonEvening},
                {this.tvTueMorning, this.tvTueNoon, this.tvTueEvening},
                {this.tvWedMorning, this.tvWedNoon, this.tvWedEvening},
                {this.tvThurMorning, this.tvThurNoon, this.tvThurEvening},
                {this.tvFriMorning, this.tvFriNoon, this.tvFriEvening}};
            // With a null schedule, the cells keep whatever text the previous pass wrote.
            if (weekSchedule != null) {
                for (int day = 0; day < cells.length; day++) {
                    for (int scope = 0; scope < cells[day].length; scope++) {
                        // day runs from 0 to 6 and scope from 0 to 2. For example, day 2 with
                        // scope 1 reads Monday noon into tvMonNoon.
                        int type = weekSchedule.get(day, scope);
                        android.widget.TextView cell = cells[day][scope];
                        // TYPE_SECOND and TYPE_THIRD get a fixed label and text color. Every other
                        // value, TYPE_FIRST included, blanks the cell and leaves its color as it
                        // was.
                        if (type == com.sellarel.doctor.bean.ScheduleSlot.TYPE_SECOND) {
                            cell.setText("门诊");
                            cell.setTextColor(android.graphics.Color.parseColor("#2B95FF"));
                        } else if (type == com.sellarel.doctor.bean.ScheduleSlot.TYPE_THIRD) {
                            cell.setText("病房");
                            cell.setTextColor(android.graphics.Color.parseColor("#12B1B3"));
                        } else {
                            cell.setText(null);
                        }
                        // Runs only when the cell's view is a CompoundButton. The cell is then
                        // checked for any type other than TYPE_FIRST and tagged with the boxed
                        // type.
                        if (cell instanceof android.widget.CompoundButton) {
                            ((android.widget.CompoundButton) cell).setChecked(type != com.sellarel.doctor.bean.ScheduleSlot.TYPE_FIRST);
                            cell.setTag(type);
                        }
                    }
                }
            }
        }
        String scheduleRemark = this.scheduleRemark;
        // 0x6 combines the remark bit and the full-rebind bit. A null remark is passed on as is.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDoctorScheduleRemark, scheduleRemark);
        }
    }

    public static ActivityScheduleTableBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout, and not yet bound, carries this tag.
        if (!"layout/activity_schedule_table_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScheduleTableBinding(bindingComponent, view);
    }
}
