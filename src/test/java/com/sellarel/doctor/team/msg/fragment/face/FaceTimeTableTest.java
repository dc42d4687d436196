/*
 * Robolectric tests of the face-to-face time table screen, which is opened from a team
 * introduction page built from a TeamReferBean. The stub server keeps team 71 in the shared map
 * `team`, and the screen's save writes into it. The tests therefore read `face_doctor` and
 * `schedule` straight from that map. The first test saves, hands the result back to the
 * introduction page and reopens the table to check that the values carry over; the second checks
 * that a blank name is refused. Every intent goes through a parcel round trip, so a screen never
 * shares objects with the one that started it.
 */
package com.sellarel.doctor.team.msg.fragment.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sellarel.doctor.bean.ScheduleEntry;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.ui.activity.TeamIntroduceActivity;
import com.sellarel.doctor.team.msg.FaceTimeTableAcvitiy;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static com.sellarel.doctor.team.msg.MsgTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face-to-face time table: the doctor names who sees patients and ticks the half days.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceTimeTableTest {

    private StubServer server;
    /**
     * Same map object that is put into `server.store.teams`, so what the server stores on save can
     * be asserted here without a fetch.
     */
    private final Map<String, Object> team = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000125");
        team.put("serviceid", 71);
        team.put("admin", "13800000125");
        server.store.teams.put(71, team);
    }

    @Test
    public void theFaceDoctorAndTheTickedHalfDaysAreSavedAndShownOnTheNextVisit() {
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), and `% 7 + 1` gives the next day in that
        // same numbering: Saturday 7 gives 0 + 1 = 1, and Monday 2 gives 3.
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
        TeamIntroduceActivity intro = introduce(ScheduleEntry.of(tomorrow, 2, false));
        FaceTimeTableAcvitiy screen = open(intro);
        RecyclerView table = screen.findViewById(R.id.rv_time_table);
        List<View> cells = rows(table);
        // Row 17 is where the preloaded entry for tomorrow shows up as ticked before anything is
        // changed.
        assertTrue(((CheckBox) cells.get(17).findViewById(R.id.cb_1)).isChecked());

        ((EditText) screen.findViewById(R.id.et_face_doctor)).setText("李医生");
        // Ticking a second half day on row 9; the saved schedule below then holds both tomorrow
        // entries, one with duration 1 and the preloaded one with duration 2.
        cells.get(9).findViewById(R.id.ll_1).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        // Saving goes through the server, so the test waits until the screen finishes rather than
        // checking at once.
        Idle.until(screen::isFinishing);

        assertEquals("李医生", team.get("face_doctor"));
        List<Map<String, Object>> expected = new ArrayList<>();
        expected.add(slot(tomorrow, 1));
        expected.add(slot(tomorrow, 2));
        // List equality depends on order, so the expected order is duration 1 before duration 2.
        assertEquals(expected, team.get("schedule"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hands the screen's result back to the introduction page, parcelled as Android would, so
        // the page can take the new values before the table is opened again.
        shadowOf(intro).receiveResult(screen.getIntent(), Activity.RESULT_OK, delivered(shadowOf(screen).getResultIntent()));
        FaceTimeTableAcvitiy again = open(intro);
        assertEquals("李医生", ((EditText) again.findViewById(R.id.et_face_doctor)).getText().toString());
        // The second visit shows the half day ticked on row 9 and the new doctor's name, not the
        // preloaded one.
        assertTrue(((CheckBox) rows(again.findViewById(R.id.rv_time_table)).get(9).findViewById(R.id.cb_1)).isChecked());
    }

    @Test
    public void withoutTheDoctorsNameNothingIsSaved() {
        FaceTimeTableAcvitiy screen = open(introduce());
        ((EditText) screen.findViewById(R.id.et_face_doctor)).setText(" ");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("面诊医生姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(team.get("face_doctor"));
        // A refused save leaves the screen open and writes nothing to the team map.
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds the introduction page for service 71, the team stored in setUp, with a different
     * doctor preloaded so a saved name can be told apart; a plain activity starts it and the
     * started intent builds the page.
     */
    private static TeamIntroduceActivity introduce(ScheduleEntry... schedules) {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 71;
        refer.faceDoctor = "王医生";
        refer.schedules = new ArrayList<>();
        Collections.addAll(refer.schedules, schedules);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        TeamIntroduceActivity.start(me, refer);
        return Robolectric.buildActivity(TeamIntroduceActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
    }

    private static FaceTimeTableAcvitiy open(TeamIntroduceActivity intro) {
        // A tap within a second of the last one is dropped (throttleFirst): tap until the table opens.
        Idle.until(() -> intro.findViewById(R.id.ll_face_time_table).performClick() && shadowOf(intro).peekNextStartedActivity() != null);
        // The table is built from the parcelled intent, so it cannot change the page's
        // TeamReferBean in place.
        return Robolectric.buildActivity(FaceTimeTableAcvitiy.class, delivered(shadowOf(intro).getNextStartedActivity())).setup().get();
    }

    /** The intent as Android delivers it, written out and read back: it shares no object with the sender. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the intent is read back.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static Map<String, Object> slot(int week, int duration) {
        Map<String, Object> slot = new HashMap<>();
        // Stored as long because the server's stored schedule holds Long values, and Integer 1
        // never equals Long 1 in a map comparison.
        slot.put("week", (long) week);
        slot.put("duration", (long) duration);
        return slot;
    }
}
