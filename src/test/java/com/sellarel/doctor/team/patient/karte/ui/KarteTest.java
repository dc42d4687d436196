/*
 * Seeds four medical records, three of them for the patient with sync id 8, and drives the record
 * screen. The tests cover filtering by type through the action bar popup, adding a record through
 * the plain editor reached from the add sheet, and which editor results make the screen reload its
 * list. Results reach the screen either by handing it the editor's recorded result or by calling
 * onActivityResult directly.
 */
package com.sellarel.doctor.team.patient.karte.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's medical records: the list filtered by type, a new record from the plain editor, and
 * when a new record reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class KarteTest {

    private StubServer server;
    /**
     * Holds the intent of the last editor started by addRecord, so receiveResult can pair the
     * editor's result with that request.
     */
    private Intent editorIntent;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        server.store.kartes.clear();
        Patients.logIn(server, 52, "病历医生");
        karte(1, 8, 1, "手术顺利");
        karte(2, 8, 2, "准予出院");
        karte(3, 8, 3, "门诊复查");
        // This record belongs to sync 9, so it never counts on patient 8's screen.
        karte(4, 9, 1, "别的病人");
    }

    @Test
    public void theListShowsAllRecordsAndFiltersByType() {
        KarteActivity screen = open().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getAdapter().getItemCount() == 3);

        // Position 1 leaves only the type-2 record.
        chooseType(screen, 1);
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);
        Idle.until(() -> rows.getChildCount() == 1);
        assertEquals("准予出院", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.content_text)).getText().toString());

        // Position 3 brings back all three of patient 8's records.
        chooseType(screen, 3);
        Idle.until(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRecordAddedInThePlainEditorShowsInTheList() {
        KarteActivity screen = open().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getAdapter().getItemCount() == 3);
        // The other-note button leads to type 3 and to the plain editor, which has a single
        // content field.
        AddKarteContainerActivity editor = addRecord(screen, R.id.tv_other_note);
        ((EditText) editor.findViewById(R.id.et_content)).setText("复查血常规");
        editor.findViewById(R.id.btn_submit).performClick();

        Idle.until(editor::isFinishing);
        Map<String, Object> saved = server.store.kartes.get(server.store.nextId.get());
        assertEquals(3, saved.get("type"));
        assertEquals("复查血常规", saved.get("content"));
        // Hands the editor's recorded result to the screen as if the editor had returned, and the
        // screen then loads the list again with the new record.
        shadowOf(screen).receiveResult(editorIntent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        Idle.until(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aNewRecordReloadsTheListOnlyWhenItsTypeIsShown() {
        KarteActivity screen = open().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        Idle.until(() -> rows.getAdapter().getItemCount() == 3);
        // Position 0 shows only type 1, which is one record for patient 8.
        chooseType(screen, 0);
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);
        karte(5, 8, 2, "另一次出院");
        // These are added straight to the store, so they appear only if the screen reloads.
        karte(6, 8, 1, "另一次手术");

        // A result for type 2, which the filter hides, leaves the list as it was; half a second of
        // real time is allowed for any reload to show.
        result(screen, 2);
        long end = System.currentTimeMillis() + 500;
        Idle.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A result for type 1 matches the filter, so the list reloads and now holds both type-1
        // records.
        result(screen, 1);
        Idle.until(() -> rows.getAdapter().getItemCount() == 2);
    }

    private ActivityController<KarteActivity> open() {
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        KarteActivity.start(patientPage, 7, 8);
        return Robolectric.buildActivity(KarteActivity.class, shadowOf(patientPage).getNextStartedActivity()).setup();
    }

    /**
     * Opens the action bar popup and clicks the child at twice the given position in its content
     * view, so position 3 clicks child 6.
     */
    private static void chooseType(KarteActivity screen, int position) {
        screen.findViewById(R.id.actionbar_right).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(position * 2).performClick();
    }

    /**
     * Opens the add sheet, taps the given type button in its dialog, keeps the started intent for
     * receiveResult and builds the editor from it. The intent is expected to carry the
     * KarteModule_List extra.
     */
    private AddKarteContainerActivity addRecord(KarteActivity screen, int typeButton) {
        screen.findViewById(R.id.ll_add_record).performClick();
        Idle.until(() -> screen.getSupportFragmentManager().findFragmentByTag("BottomFragment") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BottomFragment");
        sheet.getDialog().findViewById(typeButton).performClick();
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        editorIntent = shadowOf(screen).getNextStartedActivity();
        assertTrue(editorIntent.hasExtra("KarteModule_List"));
        return Robolectric.buildActivity(AddKarteContainerActivity.class, editorIntent).setup().get();
    }

    /**
     * Calls onActivityResult directly with request code 105 and an OK result carrying only the
     * record type, so no editor has to run.
     */
    private static void result(KarteActivity screen, int type) {
        screen.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtra("type", type));
    }

    private void karte(int id, int syncId, int type, String content) {
        Map<String, Object> karte = new HashMap<>();
        karte.put("serviceid", 7);
        karte.put("syncid", syncId);
        karte.put("type", type);
        // Dates append the id to a fixed prefix, so they are only well formed for ids 1 to 9.
        // Every record gets the same attachment string, which has an empty entry between its two
        // names.
        karte.put("date", "2026-03-0" + id);
        karte.put("content", content);
        karte.put("attachment", "a.jpg,,b.jpg");
        server.store.kartes.put(id, karte);
    }
}
