/*
 * Robolectric tests of reading an identity card on a team's patient list. Each test puts a name
 * and an id number into the system properties that SinCardReaderProxy reads, and opens
 * TeamPatientActivity for service 810. It polls until the list starts PatientDataActivity and
 * returns the patient carried in that intent. The tests then check that patient's membership, or
 * the record created for them, in the stub server's store. The properties and the open list are
 * cleared after each test so the card does not carry over.
 */
package com.sellarel.doctor.team.patient;

import android.app.Activity;
import android.content.Intent;

import com.sellarel.cloud.comp.cardreader.SinCardReaderProxy;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An identity card read on the team's patient list (the reader's stand-in reads the card that
 * the settings name): a member's page opens; a known patient joins the service; an unknown one is
 * created from the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {

    private StubServer server;
    /**
     * Kept so the teardown can pause the list after the test.
     */
    private ActivityController<TeamPatientActivity> list;
    /**
     * A field, not a local, because the polling lambda assigns it.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 81, "钱医生");
    }

    @After
    public void takeTheCardAway() {
        // Removed after each test so the next one does not find a card already on the reader.
        System.clearProperty(SinCardReaderProxy.NAME);
        System.clearProperty(SinCardReaderProxy.ID_NUMBER);
        list.pause();
    }

    @Test
    public void aMembersCardOpensTheirPage() {
        // State "Y" makes the patient already a member before the card is read.
        Patients.add(server, 8101, "赵敏", "13900008101", 810, "Y").put("idcard", "110101199001011234");
        assertEquals(8101, readCard("赵敏", "110101199001011234").getId());
    }

    @Test
    public void aKnownPatientsCardMovesThemIntoTheService() {
        Patients.add(server, 8102, "钱进", "13900008102", 810, null).put("idcard", "110101198502023456");
        assertEquals(8102, readCard("钱进", "110101198502023456").getId());
        // Members are keyed by service id and patient id joined with a slash; state "Y" after the
        // read shows the patient has joined.
        assertEquals("Y", server.store.members.get("810/8102").get("state"));
    }

    @Test
    public void anUnknownCardCreatesThePatientInTheService() {
        Patient patient = readCard("孙立", "110101197003037890");
        Map<String, Object> created = server.store.patients.get(patient.getId());
        assertEquals("孙立", created.get("nickname"));
        assertEquals("110101197003037890", created.get("idcard"));
        // The new patient is also made a member of service 810.
        assertEquals("Y", server.store.members.get("810/" + patient.getId()).get("state"));
    }

    /** Lays the card on the reader, opens the team's patient list and returns the patient whose page it opens. */
    private Patient readCard(String name, String idNumber) {
        System.setProperty(SinCardReaderProxy.NAME, name);
        System.setProperty(SinCardReaderProxy.ID_NUMBER, idNumber);
        TeamReferBean team = new TeamReferBean();
        team.serviceId = 810;
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPatientActivity.start(launcher, team);
        list = Robolectric.buildActivity(TeamPatientActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        Idle.until(() -> {
            Intent next = shadowOf(list.get()).getNextStartedActivity();
            // Intents without a component are skipped and polling goes on until an explicit one is
            // started.
            if (next != null && next.getComponent() != null) {
                opened = next;
            }
            return opened != null;
        });
        assertEquals(PatientDataActivity.class.getName(), opened.getComponent().getClassName());
        // The page gets the patient as a Serializable extra under "key:patient".
        return (Patient) opened.getSerializableExtra("key:patient");
    }
}
