/*
 * Checks adding a patient to team 920 against a stub server. A patient seeded with no membership
 * state is looked up by phone through PatientTasks.findPatient, shown on the search result screen
 * and invited; an unknown phone fails with an API error. The doctor is logged in before each test,
 * and the returned token is kept for the direct findPatient calls.
 */
package com.sellarel.doctor.team.patient.add;

import android.app.Activity;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.controller.PatientTasks;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscriber;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a patient to a team: the patient found by phone is shown on the result screen and invited.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPatientTest {

    private StubServer server;
    /**
     * Token from logging in doctor 92, passed to every findPatient call.
     */
    private String token;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        token = Patients.logIn(server, 92, "吴医生");
    }

    @Test
    public void aPatientFoundByPhoneIsInvitedToTheTeam() {
        // A null state seeds a patient who is not yet in team 920, so the lookup must report the
        // patient as not a member.
        Patients.add(server, 9201, "陈明", "13912345601", 920, null);
        Patient found = find("13912345601", 920);
        assertFalse(found.isMember());

        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        SearchOkActivity.start(search, found);
        SearchOkActivity result = Robolectric.buildActivity(SearchOkActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("陈明", ((TextView) result.findViewById(R.id.tv_name)).getText().toString());
        TextView apply = result.findViewById(R.id.tv_apply_add);
        apply.performClick();

        // The test waits until the apply button is disabled before checking its label and the
        // store.
        Idle.until(() -> !apply.isEnabled());
        assertEquals("等待患者确认", apply.getText().toString());
        // The member record for team 920 and patient 9201 must now be in state A, and a fresh
        // lookup must report the patient as applying.
        assertEquals("A", server.store.members.get("920/9201").get("state"));
        assertTrue(find("13912345601", 920).isApplying());
    }

    @Test
    public void anUnknownPhoneIsNotFound() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // A full Subscriber is used so the error can be captured; onNext is not expected to fire
        // for this phone.
        PatientTasks.findPatient(token, "13900009999", 920).subscribe(new Subscriber<Patient>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                failure.set(e);
            }

            @Override
            public void onNext(Patient patient) {
            }
        });
        Idle.until(() -> failure.get() != null);
        // The failure must be an ApiException carrying code 41200. Any other throwable fails the
        // cast.
        assertEquals(41200, ((com.sellarel.framework.network.ApiException) failure.get()).getErrorCode());
    }

    /**
     * Looks up a patient by phone in a service and waits with Idle.until until onNext delivers
     * one. Only an onNext action is passed, so a lookup that fails never sets the reference.
     */
    private Patient find(String phone, int serviceId) {
        AtomicReference<Patient> patient = new AtomicReference<>();
        PatientTasks.findPatient(token, phone, serviceId).subscribe(patient::set);
        Idle.until(() -> patient.get() != null);
        return patient.get();
    }
}
