package com.sellarel.cloud.base.questionnaire;

import android.app.Activity;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A patient's basic info, opened from the patient's info page, is completed and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CompletePatientInfoTest {

    private StubServer server;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 90, "褚医生");
        Patients.add(server, 9001, "周红", "13912345901", 900, "Y");
    }

    @Test
    public void theBasicInfoIsSaved() {
        CompletePatientInfoActivity info = open();
        ((EditText) info.findViewById(R.id.et_pid)).setText("P-001");
        ((EditText) info.findViewById(R.id.et_phone)).setText("13912345902");
        info.findViewById(R.id.actionbar_right).performClick();

        Idle.until(info::isFinishing);
        assertEquals("P-001", server.store.members.get("900/9001").get("service_pid"));
        assertEquals("13912345902", server.store.patients.get(9001).get("phone"));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneIsNotSaved() {
        CompletePatientInfoActivity info = open();
        ((EditText) info.findViewById(R.id.et_phone)).setText("12345");
        info.findViewById(R.id.actionbar_right).performClick();
        Idle.until(() -> true);
        assertFalse(info.isFinishing());
        assertEquals("13912345901", server.store.patients.get(9001).get("phone"));
    }

    private static CompletePatientInfoActivity open() {
        Patient patient = new Patient();
        patient.setId(9001);
        patient.setServiceId(900);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CompletePatientInfoActivity.start(page, patient, true);
        return Robolectric.buildActivity(CompletePatientInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
