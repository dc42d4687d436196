/*
 * Seeds follow-up records straight into the server's store and opens the record list for one
 * patient. It checks that only that patient's records appear and that tapping one opens a detail
 * screen with its title and content. It also checks that a patient with no records gets the empty
 * view instead of the list.
 */
package com.sellarel.doctor.team.patient.followup;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's follow-up records: the list, one record opened, and the empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpRecordTest {

    private StubServer server;

    @Before
    public void login() throws Exception {
        server = StubServer.start();
        // Cleared so the counts depend only on the records each test adds.
        server.store.followRecords.clear();
        Patients.logIn(server, 51, "随访医生");
    }

    @Test
    public void theRecordsOfThePatientAreListedAndOneOpens() {
        record(1, 8, "第一次随访", "血压正常");
        record(2, 8, "第二次随访", "血钾偏高");
        // This record has the same service but another sync id, so it must not appear for patient
        // 8.
        record(3, 9, "别的病人", "-");

        FollowUpRecordActivity records = open(8);
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        // Two rows are expected, not three, because the list holds only sync 8's records.
        Idle.until(() -> rows.getChildCount() == 2);
        // The test expects the second row to open record 2, whose title and content the detail
        // screen shows.
        rows.getChildAt(1).performClick();

        FollowUpRecordDetailActivity detail = Robolectric.buildActivity(FollowUpRecordDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("第二次随访", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals("血钾偏高", ((TextView) detail.findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        FollowUpRecordActivity records = open(10);
        View empty = records.findViewById(R.id.empty_view);
        // Sync 10 has no records, so once loading is done the empty view takes the list's place.
        Idle.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.recycler_view).getVisibility());
    }

    /**
     * Starts the record screen for service 7 and the given sync id from a blank activity, then
     * builds it from the started intent.
     */
    private FollowUpRecordActivity open(int syncId) {
        Activity patientPage = Robolectric.buildActivity(Activity.class).setup().get();
        FollowUpRecordActivity.start(patientPage, 7, syncId);
        return Robolectric.buildActivity(FollowUpRecordActivity.class,
                shadowOf(patientPage).getNextStartedActivity()).setup().get();
    }

    private void record(int id, int syncId, String title, String content) {
        Map<String, Object> record = new HashMap<>();
        record.put("serviceid", 7);
        record.put("syncid", syncId);
        // The date appends the id to a fixed prefix, so it is only well formed for ids 1 to 9.
        record.put("date", "2026-02-0" + id);
        record.put("title", title);
        record.put("content", content);
        server.store.followRecords.put(id, record);
    }
}
