/*
 * Each test starts a stub server, logs in a doctor and adds patient 9001 of service 900, then
 * opens the patient info page through its static start, types into the form and taps the action
 * bar's right button. Outcomes are read back from the stub server's stores: member records keyed
 * "service/patient" and patient records keyed by id. The cases cover a normal save, a refused
 * phone, a patient given only by phone and a refused height.
 */
package com.sellarel.cloud.base.questionnaire;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sellarel.cloud.base.questionnaire.adapter.PatientInfoAdapter;
import com.sellarel.doctor.kidney.R;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        // A fresh server for each test, so stores never carry over between cases.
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

        // A successful save closes the page, so waiting for finishing means the requests are done.
        Idle.until(info::isFinishing);
        // The member record is keyed by service id and patient id joined with "/".
        assertEquals("P-001", server.store.members.get("900/9001").get("service_pid"));
        assertEquals("13912345902", server.store.patients.get(9001).get("phone"));
        // Saving only closes the page; it must not open another one.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneIsNotSaved() {
        CompletePatientInfoActivity info = open();
        ((EditText) info.findViewById(R.id.et_phone)).setText("12345");
        info.findViewById(R.id.actionbar_right).performClick();
        // The condition already holds; what matters is that the checks below run after the click.
        Idle.until(() -> true);
        assertFalse(info.isFinishing());
        // The stored phone keeps the value given in logIn.
        assertEquals("13912345901", server.store.patients.get(9001).get("phone"));
    }

    @Test
    public void aPatientKnownOnlyByPhoneIsLoadedWithItsQuestionsAndSaved() {
        Patients.add(server, 9002, "吴敏", "13912345903", 900, "Y");
        // The stored list is keyed by patient id and questionnaire type.
        server.store.questionnaires.put("9002/_user_dynamic", question("weight", "60"));
        // No id is set, only phone and service id, so the questions of 9002 can load only if the
        // page finds the patient by phone.
        Patient patient = new Patient();
        patient.setPhone("13912345903");
        patient.setServiceId(900);
        CompletePatientInfoActivity info = open(patient);
        RecyclerView questions = info.findViewById(R.id.recycler_view);
        // The adapter fills after the request returns; one row means the single stored question
        // arrived.
        Idle.until(() -> ((PatientInfoAdapter) questions.getAdapter()).getItemCount() == 1);
        assertEquals("60", ((PatientInfoAdapter) questions.getAdapter()).getItems().get(0).getValue());

        ((EditText) info.findViewById(R.id.et_pid)).setText("P-002");
        info.findViewById(R.id.actionbar_right).performClick();
        Idle.until(info::isFinishing);
        // The save goes to the member record of the patient found by phone.
        assertEquals("P-002", server.store.members.get("900/9002").get("service_pid"));
    }

    @Test
    public void aHeightThatIsNotANumberIsRefusedWithAToast() {
        Patients.add(server, 9003, "郑伟", "13912345904", 900, "Y");
        // The height question carries "abc", which does not parse as a number.
        server.store.questionnaires.put("9003/_user_dynamic", question("tall", "abc"));
        Patient patient = new Patient();
        patient.setId(9003);
        patient.setServiceId(900);
        CompletePatientInfoActivity info = open(patient);
        RecyclerView questions = info.findViewById(R.id.recycler_view);
        Idle.until(() -> questions.getAdapter().getItemCount() == 1);

        info.findViewById(R.id.actionbar_right).performClick();
        Idle.until(() -> true);
        // The refusal is reported by toast with this exact text, and the page stays open.
        assertEquals("身高不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    /**
     * Builds one question of type 102 whose title equals its key; the list is mutable so the stub
     * server can hold it.
     */
    private static List<Map<String, Object>> question(String key, String value) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("key", key);
        question.put("title", key);
        question.put("type", 102);
        question.put("value", value);
        return new ArrayList<>(Arrays.asList(question));
    }

    /**
     * Opens the page for patient 9001 of service 900 from logIn.
     */
    private static CompletePatientInfoActivity open() {
        Patient patient = new Patient();
        patient.setId(9001);
        patient.setServiceId(900);
        return open(patient);
    }

    /**
     * Starts from a plain activity and builds the page from the intent start() actually sent, so
     * its extras are exactly what a real caller passes.
     */
    private static CompletePatientInfoActivity open(Patient patient) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CompletePatientInfoActivity.start(page, patient, true);
        return Robolectric.buildActivity(CompletePatientInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
