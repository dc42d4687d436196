/*
 * Tests the hemodialysis recipe screen, opened with patient 55 and service 9, against the stub
 * server's hdRecipes store, which is emptied before each test. Options are picked from the list
 * dialog a row opens, numbers are typed into fields, and commit taps the send button. The first
 * test sends a recipe, reopens the screen, follows its history to the first entry and checks that
 * entry against the patient's seeded details. The other two tests check validation toasts and that
 * nothing is stored when a field is missing or out of range.
 */
package com.sellarel.doctor.team.hemodialysis;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's hemodialysis recipe: setting it, its history and one history entry.
 */
@RunWith(RobolectricTestRunner.class)
public class HemodialysisTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 501, "吴医生");
        server.store.hdRecipes.clear();
    }

    @Test
    public void aRecipeIsSentThenShownWithItsHistoryAndEntry() {
        // Adds the patient whose name, age, weight and diagnosis the history entry shows. The
        // birthday is set 56 years before today, so the age reads 56 whenever the test runs.
        Map<String, Object> patient = Patients.add(server, 55, "周患者", "13900000055", 9, "Y");
        patient.put("birthday", LocalDate.now().minusYears(56).toString());
        patient.put("weight", "62");
        // The diagnosis lives on the service membership, keyed service then patient as "9/55".
        server.store.members.get("9/55").put("service_summary", "慢性肾衰竭");
        Activity screen = openRecipe();
        // Index 2 of the frequency dialog and index 1 of the anticoagulant dialog are stored as
        // the texts the later assertions expect.
        choose(screen, R.id.rl_frequency_normal, 2);
        choose(screen, R.id.rl_anti_freezing_type, 1);
        ((EditText) screen.findViewById(R.id.et_weight_normal)).setText("60.5");
        ((EditText) screen.findViewById(R.id.et_time_normal)).setText("4");
        ((EditText) screen.findViewById(R.id.et_remark)).setText("下周复查");
        commit(screen);
        Idle.until(screen::isFinishing);
        Map<String, Object> sent = server.store.hdRecipes.get(0);
        assertEquals("每周3次", sent.get("frequency_normal"));
        assertEquals("低分子肝素", sent.get("anti_freezing_type"));
        // String.valueOf lets the check pass whether the store keeps dry_weight as a number or as
        // text.
        assertEquals("60.5", String.valueOf(sent.get("dry_weight")));
        // hdf is N because the HDF box was never checked.
        assertEquals("N", sent.get("hdf"));

        Activity again = openRecipe();
        // Waits for the saved frequency to show before opening the history, so the reopened screen
        // has finished loading.
        Idle.until(() -> "每周3次".equals(((TextView) again.findViewById(R.id.tv_frequency_normal)).getText().toString()));
        again.findViewById(R.id.rl_history).performClick();
        HemodialysisRecipeHistoryActivity history = Robolectric.buildActivity(HemodialysisRecipeHistoryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getAdapter() != null);
        // Lays the rows out so that getChildAt finds the first entry.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("吴医生", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_doctor)).getText().toString());
        rows.getChildAt(0).performClick();

        HemodialysisRecipeHistoryDetailActivity detail = Robolectric.buildActivity(HemodialysisRecipeHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        Idle.until(() -> "下周复查".equals(((TextView) detail.findViewById(R.id.remark_text)).getText().toString()));
        assertEquals("60.5", ((TextView) detail.findViewById(R.id.dry_weight_text)).getText().toString());
        assertEquals("周患者", ((TextView) detail.findViewById(R.id.name_text)).getText().toString());
        // 56 follows from the birthday set 56 years before today.
        assertEquals("56", ((TextView) detail.findViewById(R.id.age_text)).getText().toString());
        assertEquals("慢性肾衰竭", ((TextView) detail.findViewById(R.id.diagnosis_text)).getText().toString());
        assertEquals("62", ((TextView) detail.findViewById(R.id.weight_text)).getText().toString());
        // The typed time "4" comes back as "4.0", so it passes through a floating-point value on
        // the way.
        assertEquals("4.0", ((TextView) detail.findViewById(R.id.dialysis_time_text)).getText().toString());
        assertEquals("每周3次", ((TextView) detail.findViewById(R.id.frequency_text)).getText().toString());
        // Choosing an anticoagulant type shows up in the entry as the anticoagulant box being
        // checked.
        assertTrue(((CheckBox) detail.findViewById(R.id.anticoagulant_check)).isChecked());
        assertEquals("低分子肝素", ((TextView) detail.findViewById(R.id.anticoagulant_drug_text)).getText().toString());
    }

    @Test
    public void theFrequencyTheDryWeightAndTheHdfFrequencyAreRequiredInRange() {
        Activity screen = openRecipe();
        // With nothing filled in, the frequency check fails first.
        commit(screen);
        assertEquals("请选择透析频率", ShadowToast.getTextOfLatestToast());
        choose(screen, R.id.rl_frequency_normal, 0);
        ((EditText) screen.findViewById(R.id.et_weight_normal)).setText("301");
        commit(screen);
        assertEquals("干体重范围为0.1-300.9kg", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_weight_normal)).setText("58");
        ((CheckBox) screen.findViewById(R.id.cb_hdf)).setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_frequency_hdf).getVisibility());
        commit(screen);
        assertEquals("请选择大机器透析频率", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.store.hdRecipes.isEmpty());
    }

    @Test
    public void aDecimalBloodFlowIsRefusedWithTheRangeToast() {
        Activity screen = openRecipe();
        choose(screen, R.id.rl_frequency_normal, 0);
        ((EditText) screen.findViewById(R.id.et_weight_normal)).setText("58");
        ((EditText) screen.findViewById(R.id.et_vascular_blood)).setText("120.5");
        commit(screen);
        assertEquals("透析血流量范围为1-500ml/min", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.store.hdRecipes.isEmpty());
    }

    private static Activity openRecipe() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        HemodialysisRecipeActivity.start(chat, 0, 55, 9);
        return Robolectric.buildActivity(HemodialysisRecipeActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the row to open its choice dialog, then clicks the item on the dialog's ListView. The
     * item view comes from the adapter because the dialog's list has no laid-out children, and the
     * index also serves as the item id.
     */
    private static void choose(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** The first tap only takes the focus from a field; the next one sends. */
    private static void commit(Activity screen) {
        // When ll_content already holds the focus, no field is holding it, so one tap sends;
        // otherwise an extra tap is spent first.
        if (!screen.findViewById(R.id.ll_content).hasFocus()) {
            screen.findViewById(R.id.tv_commit).performClick();
        }
        screen.findViewById(R.id.tv_commit).performClick();
    }
}
