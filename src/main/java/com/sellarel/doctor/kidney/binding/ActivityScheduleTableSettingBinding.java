/*
 * Edits a doctor's weekly schedule as a grid of check boxes, seven days by three slots, each
 * paired with a LinearLayout, plus a remark EditText. All of these are public, so the screen can
 * read user input back. Callers push a WeekSchedule and a remark string through the typed setters
 * or setVariable, and each setter sets a dirty bit and requests a rebind. executeBindings clears
 * the bits under the lock and, depending on which bits were set, fills the boxes from the schedule
 * or writes the remark. After a pass each box also carries its slot's type as its tag, so the type
 * can be read back per box besides the checked state.
 */
package com.sellarel.doctor.kidney.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sellarel.doctor.kidney.BR;
import com.sellarel.doctor.kidney.R;

/**
 * Binding for activity_schedule_table_setting.
 */
public class ActivityScheduleTableSettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each cell takes two slots, its LinearLayout and then its check box, running Monday to
        // Sunday for morning, then noon, then evening. et_remark takes slot 43, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.ll_mon_morning, 1);
        sViewsWithIds.put(R.id.cb_mon_morning, 2);
        sViewsWithIds.put(R.id.ll_tue_morning, 3);
        sViewsWithIds.put(R.id.cb_tue_morning, 4);
        sViewsWithIds.put(R.id.ll_wed_morning, 5);
        sViewsWithIds.put(R.id.cb_wed_morning, 6);
        sViewsWithIds.put(R.id.ll_thur_morning, 7);
        sViewsWithIds.put(R.id.cb_thur_morning, 8);
        sViewsWithIds.put(R.id.ll_fri_morning, 9);
        sViewsWithIds.put(R.id.cb_fri_morning, 10);
        sViewsWithIds.put(R.id.ll_sat_morning, 11);
        sViewsWithIds.put(R.id.cb_sat_morning, 12);
        sViewsWithIds.put(R.id.ll_sun_morning, 13);
        sViewsWithIds.put(R.id.cb_sun_morning, 14);
        sViewsWithIds.put(R.id.ll_mon_noon, 15);
        sViewsWithIds.put(R.id.cb_mon_noon, 16);
        sViewsWithIds.put(R.id.ll_tue_noon, 17);
        sViewsWithIds.put(R.id.cb_tue_noon, 18);
        sViewsWithIds.put(R.id.ll_wed_noon, 19);
        sViewsWithIds.put(R.id.cb_wed_noon, 20);
        sViewsWithIds.put(R.id.ll_thur_noon, 21);
        sViewsWithIds.put(R.id.cb_thur_noon, 22);
        sViewsWithIds.put(R.id.ll_fri_noon, 23);
        sViewsWithIds.put(R.id.cb_fri_noon, 24);
        sViewsWithIds.put(R.id.ll_sat_noon, 25);
        sViewsWithIds.put(R.id.cb_sat_noon, 26);
        sViewsWithIds.put(R.id.ll_sun_noon, 27);
        sViewsWithIds.put(R.id.cb_sun_noon, 28);
        sViewsWithIds.put(R.id.ll_mon_evening, 29);
        sViewsWithIds.put(R.id.cb_mon_evening, 30);
        sViewsWithIds.put(R.id.ll_tue_evening, 31);
        sViewsWithIds.put(R.id.cb_tue_evening, 32);
        sViewsWithIds.put(R.id.ll_wed_evening, 33);
        sViewsWithIds.put(R.id.cb_wed_evening, 34);
        sViewsWithIds.put(R.id.ll_thur_evening, 35);
        sViewsWithIds.put(R.id.cb_thur_evening, 36);
        sViewsWithIds.put(R.id.ll_fri_evening, 37);
        sViewsWithIds.put(R.id.cb_fri_evening, 38);
        sViewsWithIds.put(R.id.ll_sat_evening, 39);
        sViewsWithIds.put(R.id.cb_sat_evening, 40);
        sViewsWithIds.put(R.id.ll_sun_evening, 41);
        sViewsWithIds.put(R.id.cb_sun_evening, 42);
        sViewsWithIds.put(R.id.et_remark, 43);
    }

    // views
    public final android.widget.LinearLayout llMonMorning;
    public final android.widget.CheckBox cbMonMorning;
    public final android.widget.LinearLayout llTueMorning;
    public final android.widget.CheckBox cbTueMorning;
    public final android.widget.LinearLayout llWedMorning;
    public final android.widget.CheckBox cbWedMorning;
    public final android.widget.LinearLayout llThurMorning;
    public final android.widget.CheckBox cbThurMorning;
    public final android.widget.LinearLayout llFriMorning;
    public final android.widget.CheckBox cbFriMorning;
    public final android.widget.LinearLayout llSatMorning;
    public final android.widget.CheckBox cbSatMorning;
    public final android.widget.LinearLayout llSunMorning;
    public final android.widget.CheckBox cbSunMorning;
    public final android.widget.LinearLayout llMonNoon;
    public final android.widget.CheckBox cbMonNoon;
    public final android.widget.LinearLayout llTueNoon;
    public final android.widget.CheckBox cbTueNoon;
    public final android.widget.LinearLayout llWedNoon;
    public final android.widget.CheckBox cbWedNoon;
    public final android.widget.LinearLayout llThurNoon;
    public final android.widget.CheckBox cbThurNoon;
    public final android.widget.LinearLayout llFriNoon;
    public final android.widget.CheckBox cbFriNoon;
    public final android.widget.LinearLayout llSatNoon;
    public final android.widget.CheckBox cbSatNoon;
    public final android.widget.LinearLayout llSunNoon;
    public final android.widget.CheckBox cbSunNoon;
    public final android.widget.LinearLayout llMonEvening;
    public final android.widget.CheckBox cbMonEvening;
    public final android.widget.LinearLayout llTueEvening;
    public final android.widget.CheckBox cbTueEvening;
    public final android.widget.LinearLayout llWedEvening;
    public final android.widget.CheckBox cbWedEvening;
    public final android.widget.LinearLayout llThurEvening;
    public final android.widget.CheckBox cbThurEvening;
    public final android.widget.LinearLayout llFriEvening;
    public final android.widget.CheckBox cbFriEvening;
    public final android.widget.LinearLayout llSatEvening;
    public final android.widget.CheckBox cbSatEvening;
    public final android.widget.LinearLayout llSunEvening;
    public final android.widget.CheckBox cbSunEvening;
    /**
     * Binding is one-way here: executeBindings writes scheduleRemark into this field, and
     * getScheduleRemark returns the last value set, not the text typed since.
     */
    public final android.widget.EditText etRemark;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private schedule.WeekSchedule weekSchedule;
    private String scheduleRemark;
    // one bit per variable, then 0x4L: full rebind requested
    private long mDirtyFlags = -1L;

    public ActivityScheduleTableSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 44 slots hold the root, the 21 LinearLayout and check box pairs and the remark, with a
        // highest index of 43.
        final Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag, and setRootTag then attaches this binding. A repeated bind on
        // this root therefore fails.
        this.mboundView0.setTag(null);
        // The LinearLayouts are only exposed here; executeBindings never touches them.
        this.llMonMorning = (android.widget.LinearLayout) bindings[1];
        this.cbMonMorning = (android.widget.CheckBox) bindings[2];
        this.llTueMorning = (android.widget.LinearLayout) bindings[3];
        this.cbTueMorning = (android.widget.CheckBox) bindings[4];
        this.llWedMorning = (android.widget.LinearLayout) bindings[5];
        this.cbWedMorning = (android.widget.CheckBox) bindings[6];
        this.llThurMorning = (android.widget.LinearLayout) bindings[7];
        this.cbThurMorning = (android.widget.CheckBox) bindings[8];
        this.llFriMorning = (android.widget.LinearLayout) bindings[9];
        this.cbFriMorning = (android.widget.CheckBox) bindings[10];
        this.llSatMorning = (android.widget.LinearLayout) bindings[11];
        this.cbSatMorning = (android.widget.CheckBox) bindings[12];
        this.llSunMorning = (android.widget.LinearLayout) bindings[13];
        this.cbSunMorning = (android.widget.CheckBox) bindings[14];
        this.llMonNoon = (android.widget.LinearLayout) bindings[15];
        this.cbMonNoon = (android.widget.CheckBox) bindings[16];
        this.llTueNoon = (android.widget.LinearLayout) bindings[17];
        this.cbTueNoon = (android.widget.CheckBox) bindings[18];
        this.llWedNoon = (android.widget.LinearLayout) bindings[19];
        this.cbWedNoon = (android.widget.CheckBox) bindings[20];
        this.llThurNoon = (android.widget.LinearLayout) bindings[21];
        this.cbThurNoon = (android.widget.CheckBox) bindings[22];
        this.llFriNoon = (android.widget.LinearLayout) bindings[23];
        this.cbFriNoon = (android.widget.CheckBox) bindings[24];
        this.llSatNoon = (android.widget.LinearLayout) bindings[25];
        this.cbSatNoon = (android.widget.CheckBox) bindings[26];
        this.llSunNoon = (android.widget.LinearLayout) bindings[27];
        this.cbSunNoon = (android.widget.CheckBox) bindings[28];
        this.llMonEvening = (android.widget.LinearLayout) bindings[29];
        this.cbMonEvening = (android.widget.CheckBox) bindings[30];
        this.llTueEvening = (android.widget.LinearLayout) bindings[31];
        this.cbTueEvening = (android.widget.CheckBox) bindings[32];
        this.llWedEvening = (android.widget.LinearLayout) bindings[33];
        this.cbWedEvening = (android.widget.CheckBox) bindings[34];
        this.llThurEvening = (android.widget.LinearLayout) bindings[35];
        this.cbThurEvening = (android.widget.CheckBox) bindings[36];
        this.llFriEvening = (android.widget.LinearLayout) bindings[37];
        this.cbFriEvening = (android.widget.CheckBox) bindings[38];
        this.llSatEvening = (android.widget.LinearLayout) bindings[39];
        this.cbSatEvening = (android.widget.CheckBox) bindings[40];
        this.llSunEvening = (android.widget.LinearLayout) bindings[41];
        this.cbSunEvening = (android.widget.CheckBox) bindings[42];
        this.etRemark = (android.widget.EditText) bindings[43];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit. Masks 0x5 and 0x6 both include it, so the next pass
            // runs both the grid and the remark sections.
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
        // A wrong-typed argument fails its cast with ClassCastException. An unknown id returns
        // false.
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
        // Assigned before the bit is set, so the triggered pass sees this schedule.
        this.weekSchedule = weekSchedule;
        synchronized (this) {
            // 0x1 lies only in mask 0x5, so changing the schedule leaves etRemark and any text the
            // user typed there untouched.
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
            // 0x2 lies only in mask 0x6, so setting the remark overwrites etRemark without
            // touching the boxes. For example, flags of 0x3 after both setters give 0x3 & 0x5 = 1
            // and 0x3 & 0x6 = 2, so both sections run.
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
        // The constructor registers no observed fields, so changes inside a WeekSchedule object
        // reach the boxes only when setWeekSchedule is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock lets a setter that races with
            // this pass leave its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        schedule.WeekSchedule weekSchedule = this.weekSchedule;
        // Runs when the schedule bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x5L) != 0) {
            // rows follow WeekSchedule's day index (Saturday first), columns its time scopes
            android.widget.TextView[][] cells = {
                {this.cbSatMorning, this.cbSatNoon, this.cbSatEvening},
                {this.cbSunMorning, this.cbSunNoon, this.cbSunEvening},
                {this.cbMonMorning, this.cbMonNoon, this.cbMonEvening},
                {this.cbTueMorning, this.cbTueNoon, this.cbTueEvening},
                {this.cbWedMorning, this.cbWedNoon, this.cbWedEvening},
                {this.cbThurMorning, this.cbThurNoon, this.cbThurEvening},
                {this.cbFriMorning, this.cbFriNoon, this.cbFriEvening}};
            // A null schedule leaves every box's text, checked state and tag as the previous pass
            // left them.
            if (weekSchedule != null) {
                for (int day = 0; day < cells.length; day++) {
                    for (int scope = 0; scope < cells[day].length; scope++) {
                        // get is called with day from 0 to 6 and scope from 0 to 2. For example,
                        // day 0 with scope 2 fills cbSatEvening.
                        int type = weekSchedule.get(day, scope);
                        android.widget.TextView cell = cells[day][scope];
                        // Only TYPE_SECOND and TYPE_THIRD get a label and color. Other types clear
                        // the text and keep the old color.
                        if (type == com.sellarel.doctor.bean.ScheduleSlot.TYPE_SECOND) {
                            cell.setText("门诊");
                            cell.setTextColor(android.graphics.Color.parseColor("#2B95FF"));
                        } else if (type == com.sellarel.doctor.bean.ScheduleSlot.TYPE_THIRD) {
                            cell.setText("病房");
                            cell.setTextColor(android.graphics.Color.parseColor("#12B1B3"));
                        } else {
                            cell.setText(null);
                        }
                        // Every cell here is a CheckBox field and so a CompoundButton. Each box is
                        // checked unless its type equals TYPE_FIRST, so an unrecognised type shows
                        // as a checked box with no label.
                        if (cell instanceof android.widget.CompoundButton) {
                            ((android.widget.CompoundButton) cell).setChecked(type != com.sellarel.doctor.bean.ScheduleSlot.TYPE_FIRST);
                            // Autoboxes the int type to an Integer tag, replacing any earlier tag
                            // on the box.
                            cell.setTag(type);
                        }
                    }
                }
            }
        }
        String scheduleRemark = this.scheduleRemark;
        // Runs for the remark bit or the full-rebind bit. The call replaces whatever the user has
        // typed in etRemark.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, scheduleRemark);
        }
    }

    public static ActivityScheduleTableSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout, and not yet bound, passes this check.
        if (!"layout/activity_schedule_table_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityScheduleTableSettingBinding(bindingComponent, view);
    }
}
