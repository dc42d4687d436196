/*
 * One test that sends patient 5's case from the clinic sheet to an expert picked through the
 * expert selection page. The expert comes back as an activity result carrying only a doctor id.
 * The send button stays disabled until the case text is long enough. Sending stores a consultation
 * on the server and opens the consultation page.
 */
package com.sellarel.doctor.team.msg.cons;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.member.SelectTeamExpertsActivity;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clinic sheet: a patient's case sent to a chosen expert as a group consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class AlinicSheetTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        login(server, "13800000137");
        // The expert's record pairs doctorid 4401 with a phone. The test picks the expert by id
        // and expects the consultation to be addressed to this phone.
        Map<String, Object> expert = new HashMap<>();
        expert.put("phone", "13800000999");
        expert.put("doctorid", 4401);
        server.store.doctors.put("13800000999", expert);
        // Cleared so get(0) below is the consultation this test sends.
        server.store.consults.clear();
    }

    @Test
    public void theCaseGoesToTheChosenExpertOnceItIsLongEnough() {
        Patient patient = new Patient();
        patient.setId(5);
        patient.setServiceId(94);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AlinicSheetActivity.start(launcher, patient);
        AlinicSheetActivity screen = Robolectric.buildActivity(AlinicSheetActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.select_expert_layout).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectTeamExpertsActivity.class.getName(), pick.getComponent().getClassName());
        Doctor expert = new Doctor();
        expert.doctorId = 4401;
        // Delivers the expert as the picker's OK result, as though the selection page had returned
        // it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Doctor.TAG, expert));

        ((EditText) screen.findViewById(R.id.et_content)).setText("患者血肌酐持续升高，请协助会诊");
        assertFalse(screen.findViewById(R.id.btn_send).isEnabled());
        ((EditText) screen.findViewById(R.id.et_content)).setText("患者血肌酐持续升高三个月，尿蛋白阳性，请协助会诊并给出治疗意见");
        assertTrue(screen.findViewById(R.id.btn_send).isEnabled());
        screen.findViewById(R.id.btn_send).performClick();
        Idle.until(screen::isFinishing);
        Map<String, Object> consult = server.store.consults.get(0);
        assertEquals("13800000999", consult.get("to"));
        // The consultation's syncid is the patient id 5 set above.
        assertEquals(5, consult.get("syncid"));
        assertEquals(MessageDisposeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
