/*
 * Checks the team schedule table and its setting screen against the stub store's "schedule2" and
 * "schedule2_remark" entries for service 804. Slots are maps of week, duration and type built by
 * slot, so a saved list compares equal to a list of expected slot maps. The first test goes from
 * the table to the setting screen and saves. The second starts the setting screen straight from a
 * refer with one slot, to show that only set, non-rest cells are sent. choose taps a cell and
 * picks an option in the bottom picker it opens.
 */
package com.sellarel.doctor.team.member.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.doctor.bean.ScheduleSlot;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.TeamFixtures;
import com.sellarel.doctor.kidney.binding.ActivityScheduleTableSettingBinding;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team's schedule table: seeing it, and setting its days, time ranges and remark.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTableTest {

    /**
     * A new stub server is started in setUp before every test.
     */
    private StubServer server;
    /**
     * This is the live map stored under 804; its schedule keys are replaced when the setting
     * screen saves.
     */
    private Map<String, Object> service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        service = new LinkedHashMap<>();
        service.put("serviceid", 804);
        service.put("title", "ScheduleTableTest");
        service.put("admin", "13900000804");
        // Monday (week 2) morning at the clinic, Saturday (week 7) evening on the ward.
        service.put("schedule2", Arrays.asList(slot(2, 1, 1), slot(7, 3, 2)));
        service.put("schedule2_remark", "周一上午门诊");
        server.store.teams.put(804, service);
        TeamFixtures.doctor(server.store, "13900000804", "王医生");
        TeamFixtures.login(server.store, "13900000804", 1);
    }

    @Test
    public void theTableShowsTheStoredWeekAndItsSettingSavesTheChanges() {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 804;
        Activity teamInfo = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleTableActivity.start(teamInfo, refer);
        ScheduleTableActivity table = Robolectric.buildActivity(ScheduleTableActivity.class, shadowOf(teamInfo).getNextStartedActivity()).setup().get();
        // The stored remark appearing marks that the schedule has loaded.
        Idle.until(() -> "周一上午门诊".equals(text(table, R.id.tv_doctor_schedule_remark)));
        // Type 1 shows in the Monday morning cell and type 2 in the Saturday evening cell; a cell
        // with no slot shows an empty text.
        assertEquals("门诊", text(table, R.id.tv_mon_morning));
        assertEquals("病房", text(table, R.id.tv_sat_evening));
        assertEquals("", text(table, R.id.tv_tue_noon));

        table.findViewById(R.id.actionbar_right).performClick();
        ScheduleTableSettingActivity setting = Robolectric.buildActivity(ScheduleTableSettingActivity.class, shadowOf(table).getNextStartedActivity()).setup().get();
        // The binding is taken from the first child of the content frame, the root of the inflated
        // layout.
        ActivityScheduleTableSettingBinding form = DataBindingUtil.getBinding(((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0));
        // The loaded Monday morning slot sets that cell's tag to ScheduleSlot.TYPE_SECOND.
        assertEquals(ScheduleSlot.TYPE_SECOND, form.cbMonMorning.getTag());
        choose(setting, form.llTueNoon, R.id.tv_outpatient_department);
        choose(setting, form.llMonMorning, R.id.tv_rest);
        assertEquals("门诊", form.cbTueNoon.getText().toString());
        form.etRemark.setText("周二下午门诊");
        setting.findViewById(R.id.actionbar_right).performClick();

        Idle.until(setting::isFinishing);
        // Traced: Monday morning is dropped because it was set to rest, and Saturday evening stays
        // first. The new Tuesday noon slot is appended as week 3, duration 2, type 1, following
        // Monday as week 2 and the morning as duration 1.
        assertEquals(Arrays.asList(slot(7, 3, 2), slot(3, 2, 1)), service.get("schedule2"));
        assertEquals("周二下午门诊", service.get("schedule2_remark"));
    }

    @Test
    public void slotsOnRestAndUntouchedCellsAreNotSent() {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 804;
        // One slot with week 1 and duration 2 is passed in directly; the assertion below shows it
        // lands in the Sunday noon cell.
        refer.schedule2 = Arrays.asList(new ScheduleSlot(1, 2, ScheduleSlot.TYPE_THIRD));
        Activity table = Robolectric.buildActivity(Activity.class).setup().get();
        ScheduleTableSettingActivity.start(table, refer);
        ScheduleTableSettingActivity setting = Robolectric.buildActivity(ScheduleTableSettingActivity.class, shadowOf(table).getNextStartedActivity()).setup().get();
        ActivityScheduleTableSettingBinding form = DataBindingUtil.getBinding(((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(form.cbSunNoon.isChecked());
        choose(setting, form.llSunNoon, R.id.tv_rest);
        setting.findViewById(R.id.actionbar_right).performClick();

        Idle.until(setting::isFinishing);
        // After the only slot is set to rest, an empty list is saved. Arrays.asList() with no
        // elements equals any empty list.
        assertEquals(Arrays.asList(), service.get("schedule2"));
    }

    /** Taps a cell and picks a choice in the bottom picker that it opens. */
    private static void choose(ScheduleTableSettingActivity setting, android.view.View cell, int choice) {
        cell.performClick();
        // Idling runs the pending dialog show, so the picker can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("schedule_select_dialog");
        picker.getDialog().findViewById(choice).performClick();
        // The second idle lets the picked choice reach the cell before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Values are longs because Map.equals compares them with equals, and an Integer 2 is not equal
     * to a Long 2.
     */
    private static Map<String, Object> slot(long week, long duration, long type) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("week", week);
        slot.put("duration", duration);
        slot.put("type", type);
        return slot;
    }
}
