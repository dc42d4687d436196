/*
 * Checks that a patient's data page, opened for patient 8801 in service 880 while doctor 88 is
 * logged in against a stub server, shows the patient's name and that four of its entries each
 * start the expected screen. assertOpens clicks one entry and reads the intent that click started,
 * so entries are checked one click at a time.
 */
package com.sellarel.doctor.team.patient;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.ui.activity.CouponPresentActivity;
import com.sellarel.doctor.team.msg.SendMsgActivity;
import com.sellarel.doctor.team.patient.followup.FollowUpRecordActivity;
import com.sellarel.doctor.team.patient.karte.ui.KarteActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's personal info page: the patient loaded from the server and the page's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDataTest {

    @Test
    public void thePatientIsShownAndItsEntriesOpenTheirScreens() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 88, "钱医生");
        PatientDataActivity page = Patients.openPage(server, 8801, "刘芳", 880);
        // The title is filled in after the server answers, so the test polls for it before reading
        // the name field.
        Idle.until(() -> "刘芳".equals(((TextView) page.findViewById(R.id.actionbar_title)).getText().toString()));
        assertEquals("刘芳", ((TextView) page.findViewById(R.id.fppi_tv_name)).getText().toString());

        assertOpens(page, R.id.fppi_rl_patient_conversation, SendMsgActivity.class);
        assertOpens(page, R.id.fppi_ll_patient_coupon, CouponPresentActivity.class);
        assertOpens(page, R.id.rl_diagnose_info, KarteActivity.class);
        Intent followUp = assertOpens(page, R.id.rl_follow_up, FollowUpRecordActivity.class);
        // The follow-up screen must carry the patient's sync id; with a default of 0, a missing
        // extra fails the check.
        assertEquals(8801, followUp.getIntExtra("key:sync_id", 0));
    }

    private static Intent assertOpens(Activity page, int entry, Class<?> screen) {
        page.findViewById(entry).performClick();
        // Robolectric returns started intents in order and removes each one it returns, so this is
        // the intent from this click alone. If the click started nothing it is null, and the next
        // line throws.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
