package com.sellarel.doctor.team.patient.add;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new patient is created in a team, its profile completed, and its data page opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePatientTest {

    @Test
    public void aNewPatientIsCreatedAndItsProfileCompleted() throws Exception {
        StubServer server = StubServer.start();
        Patients.logIn(server, 89, "冯医生");
        Activity add = Robolectric.buildActivity(Activity.class).setup().get();
        CreatePatientActivity.start(add, null, 890);
        CreatePatientActivity create = Robolectric.buildActivity(CreatePatientActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_nick_name)).setText("赵强");
        ((EditText) create.findViewById(R.id.et_phone)).setText("13912345891");
        create.findViewById(R.id.tv_next).performClick();

        Idle.until(create::isFinishing);
        Map<String, Object> created = patientWithPhone(server, "13912345891");
        assertEquals("赵强", created.get("nickname"));
        Intent perfect = shadowOf(create).getNextStartedActivity();
        assertEquals(PerfectPatientProfileActivity.class.getName(), perfect.getComponent().getClassName());

        PerfectPatientProfileActivity profile = Robolectric.buildActivity(PerfectPatientProfileActivity.class, perfect).setup().get();
        ((EditText) profile.findViewById(R.id.et_tall)).setText("172");
        profile.findViewById(R.id.actionbar_right).performClick();
        Idle.until(profile::isFinishing);
        assertEquals("172", created.get("tall"));
        assertEquals(PatientDataActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    private static Map<String, Object> patientWithPhone(StubServer server, String phone) {
        for (Map<String, Object> patient : server.store.patients.values()) {
            if (phone.equals(patient.get("phone"))) {
                return patient;
            }
        }
        throw new AssertionError("no patient " + phone);
    }
}
