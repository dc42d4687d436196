/*
 * Opens the diagnosis editor from a patient page backed by the local StubServer, types a summary
 * and saves it from the action bar. One test checks that the text lands in the server's member
 * record and comes back on the patient page. The other checks that blank text is refused with a
 * toast and that no summary reaches the store.
 */
package com.sellarel.doctor.team.patient.diagnose;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's diagnosis summary is recorded in the patient's service.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientDiagnoseTest {

    private StubServer server;
    /**
     * Holds the patient page from the latest open() call, so the first test can read its diagnosis
     * text after the editor closes.
     */
    private Activity page;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 96, "褚医生");
    }

    @Test
    public void aDiagnosisIsSavedForThePatient() {
        PatientDiagnoseActivity screen = open(9601, 960, "卫东");
        ((EditText) screen.findViewById(R.id.et_fpd_patient_diagnose)).setText("慢性肾病三期");
        screen.findViewById(R.id.actionbar_right).performClick();

        Idle.until(screen::isFinishing);
        // Members are keyed by service id, a slash, then sync id, so open(9601, 960, ...) is
        // stored under 960/9601.
        assertEquals("慢性肾病三期", server.store.members.get("960/9601").get("service_summary"));
        Idle.until(() -> "慢性肾病三期".equals(((TextView) page.findViewById(R.id.tv_patient_diagnose)).getText().toString()));
    }

    @Test
    public void anEmptyDiagnosisIsNotSent() {
        PatientDiagnoseActivity screen = open(9602, 960, "蒋南");
        ((EditText) screen.findViewById(R.id.et_fpd_patient_diagnose)).setText("   ");
        // The text is only spaces, so it counts as empty. The toast and the unchanged store are
        // checked right after the click with no idling, so the refusal must happen within the
        // click itself.
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("病情纪要不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(server.store.members.get("960/9602").get("service_summary"));
    }

    /**
     * Opens the patient page and taps its diagnosis row, then builds the editor from the intent
     * that tap recorded.
     */
    private PatientDiagnoseActivity open(int syncId, int serviceId, String nickname) {
        page = Patients.openPage(server, syncId, nickname, serviceId);
        page.findViewById(R.id.rl_patient_diagnose).performClick();
        return Robolectric.buildActivity(PatientDiagnoseActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
