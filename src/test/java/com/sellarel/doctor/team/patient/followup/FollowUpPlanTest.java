/*
 * Covers the follow-up plan flows against the local server: the plan list reached from a patient
 * page, a new plan built from a stored template, and a change to an existing plan's interval. Each
 * test seeds one template with a one-month item and a two-week item. It moves between activities
 * by building each one from the intent the previous one started, and reads the saved plan back
 * from the server's store. Intervals are picked through the edit screen's per-row dialog.
 */
package com.sellarel.doctor.team.patient.followup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow-up plans of a patient: the list (opened from the patient page), a new plan from a template with its intervals, and the
 * edit of a plan that the patient has.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanTest {

    private StubServer server;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        // Plans are cleared so each test starts with none, which is why the first list opening
        // shows the empty view.
        server.store.followPlans.clear();
        Patients.logIn(server, 50, "随访医生");
        Map<String, Object> template = new HashMap<>();
        template.put("templateid", 5);
        template.put("title", "透析随访");
        // An item's interval is times multiplied by a freq unit, so 1 and month mean one month and
        // 2 and week mean two weeks; the dates checked later are derived from these.
        template.put("data", Arrays.asList(item(1, "血常规", 1, "month"), item(2, "肾功能", 2, "week")));
        server.store.followTemplates.put(5, template);
    }

    @Test
    public void thePlanListShowsThePatientsPlans() {
        assertEquals(View.VISIBLE, openList().findViewById(R.id.empty_view).getVisibility());
        // This is a shallow copy of the template, so the plan gets its own plan fields but shares
        // the template's item list.
        Map<String, Object> plan = new HashMap<>(server.store.followTemplates.get(5));
        plan.put("planid", 5);
        // Service 7 and sync 8 are the same ids that openList passes to the patient page.
        plan.put("serviceid", 7);
        plan.put("syncid", 8);
        plan.put("starttime", "2026-01-05");
        plan.put("state", 1);
        server.store.followPlans.put(1, plan);

        // The list is opened a second time because the first instance loaded before the plan
        // existed.
        FollowUpPlanListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
        // The row shows the plan's start time after a fixed label.
        assertEquals("基准时间：2026-01-05", text(rows.getChildAt(0), R.id.start_time_text));
    }

    @Test
    public void aPlanMadeFromATemplateIsSavedWithTheChosenIntervals() {
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        FollowUpPlanCreateActivity.start(patientPage, 7, 8);
        FollowUpPlanCreateActivity create = Robolectric.buildActivity(FollowUpPlanCreateActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
        RecyclerView templates = create.findViewById(R.id.recycler_view);
        // The template list fills in after the screen is set up, so the test waits for its single
        // row before tapping it.
        Idle.until(() -> templates.getChildCount() == 1);
        templates.getChildAt(0).findViewById(R.id.action_view).performClick();
        // The editor's intent is not recorded at the moment of the tap, so the test polls for it
        // before taking it.
        Idle.until(() -> shadowOf(create).peekNextStartedActivity() != null);

        FollowUpPlanEditActivity edit = Robolectric.buildActivity(FollowUpPlanEditActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        // Choice 3 in the first row's dialog gives three months, which shows as the row's interval
        // text and is saved as a date.
        pickInterval(edit, 0, 3);
        Idle.until(() -> "3月后".equals(text(((RecyclerView) edit.findViewById(R.id.recycler_view)).getChildAt(0), R.id.interval_text)));
        edit.findViewById(R.id.actionbar_right).performClick();

        Idle.until(edit::isFinishing);
        Map<String, Object> plan = server.store.followPlans.values().iterator().next();
        assertEquals("透析随访", plan.get("title"));
        List<?> items = (List<?>) plan.get("data");
        String today = LocalDate.now().toString();
        // Each date is today plus the item's interval: three months for the changed first row, and
        // the untouched two weeks for the second.
        assertEquals(LocalDate.now().plusMonths(3).toString(), ((Map<?, ?>) items.get(0)).get("date"));
        assertEquals(LocalDate.now().plusWeeks(2).toString(), ((Map<?, ?>) items.get(1)).get("date"));
        assertEquals(today, plan.get("starttime"));
        assertFalse(((Map<?, ?>) items.get(0)).containsKey("order"));
        // After saving, the editor goes back to the plan list with FLAG_ACTIVITY_CLEAR_TOP, so
        // screens above an existing list instance are dropped.
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(FollowUpPlanListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void editingAPlanFromTheListChangesThatPlan() {
        Map<String, Object> plan = new HashMap<>(server.store.followTemplates.get(5));
        plan.put("planid", 5);
        plan.put("serviceid", 7);
        plan.put("syncid", 8);
        plan.put("starttime", "2026-01-05");
        plan.put("state", 1);
        // A fresh mutable list with one item replaces the two-item list shared with the template.
        plan.put("data", new ArrayList<>(Arrays.asList(item(1, "血常规", 1, "month"))));
        server.store.followPlans.put(1, plan);

        FollowUpPlanListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        FollowUpQuestionnaireListActivity detail = Robolectric.buildActivity(FollowUpQuestionnaireListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView items = detail.findViewById(R.id.recycler_view);
        Idle.until(() -> items.getChildCount() == 1);
        items.getChildAt(0).findViewById(R.id.action_view).performClick();

        FollowUpPlanEditActivity edit = Robolectric.buildActivity(FollowUpPlanEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Choice 5 in the interval dialog gives one year.
        pickInterval(edit, 0, 5);
        edit.findViewById(R.id.actionbar_right).performClick();

        Idle.until(edit::isFinishing);
        assertEquals(1, server.store.followPlans.size());
        // Reads the map this test put in the store, so the assertions see only changes the store
        // makes to this same map or to the item inside it.
        Map<?, ?> item = (Map<?, ?>) ((List<?>) plan.get("data")).get(0);
        assertEquals(1, item.get("times"));
        assertEquals("year", item.get("freq"));
        // The date is the plan's start time plus one year, not today plus one year.
        assertEquals("2027-01-05", item.get("date"));
    }

    /** Opens the list from the patient page's 随访计划 row. */
    private FollowUpPlanListActivity openList() {
        PatientDataActivity patientPage = Patients.openPage(server, 8, "孙红", 7);
        patientPage.findViewById(R.id.fppi_rl_patient_follow_up_plan).performClick();
        return Robolectric.buildActivity(FollowUpPlanListActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the row exists, taps its interval text, then clicks the list entry at position
     * choice in the dialog that tap opened, passing the position as the item id too.
     */
    private static void pickInterval(FollowUpPlanEditActivity edit, int row, int choice) {
        RecyclerView items = edit.findViewById(R.id.recycler_view);
        Idle.until(() -> items.getChildCount() > row);
        items.getChildAt(row).findViewById(R.id.interval_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds one template item in the shape the store keeps: an id, a title, and an interval given
     * as times and a freq unit.
     */
    private static Map<String, Object> item(int id, String title, int times, String freq) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("times", times);
        item.put("freq", freq);
        return item;
    }
}
