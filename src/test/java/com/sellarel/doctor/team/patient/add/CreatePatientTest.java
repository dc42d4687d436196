/*
 * Drives the create-patient screen against a stub server. A name and one more field are submitted,
 * the created patient is found in the server store, and the profile-completion screen that follows
 * is saved. Three cases are covered: a patient made with a phone, whose height is saved and who
 * then shows in the new-patient list with today's join date; an 18-digit ID number whose birthday
 * survives an unchanged save; and a 17-digit ID number that is refused with a dialog. The bare
 * activity built before each test starts every screen.
 */
package com.sellarel.doctor.team.patient.add;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.msg.MsgTesting;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.doctor.team.patient.data.fragment.PatientNewUserActivity;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new patient is created in a team, its profile completed, and its data page opened; it shows
 * among the new patients with the time it joined.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePatientTest {

    private StubServer server;
    /**
     * Bare activity used only to start the screens under test and to record the intents they open.
     */
    private Activity add;

    @Before
    public void logIn() throws Exception {
        server = StubServer.start();
        Patients.logIn(server, 89, "冯医生");
        add = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aNewPatientIsCreatedAndItsProfileCompleted() throws Exception {
        CreatePatientActivity create = submitZhaoQiangWith(R.id.et_phone, "13912345891");

        // The test waits until the screen finishes before looking in the store, and that lookup
        // throws if no patient with the phone exists.
        Idle.until(create::isFinishing);
        Map<String, Object> created = patientWithPhone(server, "13912345891");
        assertEquals("赵强", created.get("nickname"));
        Intent perfect = shadowOf(create).getNextStartedActivity();
        assertEquals(PerfectPatientProfileActivity.class.getName(), perfect.getComponent().getClassName());

        PerfectPatientProfileActivity profile = Robolectric.buildActivity(PerfectPatientProfileActivity.class, perfect).setup().get();
        ((EditText) profile.findViewById(R.id.et_tall)).setText("172");
        profile.findViewById(R.id.actionbar_right).performClick();
        Idle.until(profile::isFinishing);
        // created is the map fetched before the save, so this passes only if the stub updates that
        // stored patient in place.
        assertEquals("172", created.get("tall"));
        // Saving the profile must go on to the patient's data page.
        assertEquals(PatientDataActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The new-patient list is opened for service 890, the helper's default team, passed as a
        // string.
        PatientNewUserActivity.start(add, "890");
        PatientNewUserActivity newUsers = Robolectric.buildActivity(PatientNewUserActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView rows = newUsers.findViewById(R.id.rv_new_users);
        Idle.until(() -> rows.getAdapter().getItemCount() == 1);
        // The join time must start with today's date, formatted yyyy-MM-dd in the JVM's default
        // zone. A run that crosses midnight between creation and this line would not match.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) MsgTesting.rows(rows).get(0).findViewById(R.id.join_time_view)).getText().toString().startsWith(today));
    }

    @Test
    public void theBirthdayOfAnIdNumberStaysWhenTheProfileIsSavedUnchanged() {
        // Service 891 keeps this patient apart from the default team 890.
        CreatePatientActivity create = submitZhaoQiangWith(891, R.id.et_idcard, "110105198506150014");

        Idle.until(create::isFinishing);
        PerfectPatientProfileActivity profile = Robolectric.buildActivity(PerfectPatientProfileActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        // The birthday comes from digits 7 to 14 of the ID number, 19850615, shown as 1985-06-15
        // before anything is edited.
        assertEquals("1985-06-15", ((TextView) profile.findViewById(R.id.tv_birth)).getText().toString());
        profile.findViewById(R.id.actionbar_right).performClick();
        Idle.until(profile::isFinishing);
        // Saving without edits must keep that birthday on the server record.
        assertEquals("1985-06-15", patientWithIdCard(server, "110105198506150014").get("birthday"));
    }

    @Test
    public void anIdNumberOneDigitShortIsRefusedInWords() {
        // Seventeen digits, one short of an 18-digit ID number. The refusal shows as a dialog, so
        // the returned screen is not needed.
        submitZhaoQiangWith(R.id.et_idcard, "11010519491231002");

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("身份证号输入有误", message.getText().toString());
        // The refusal must be an AlertDialog, and its message view holds the text checked above.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    /** Opens 创建患者, types the name 赵强 and one more field, and goes on. */
    private CreatePatientActivity submitZhaoQiangWith(int field, String value) {
        return submitZhaoQiangWith(890, field, value);
    }

    /** The same, in the team of that service. */
    private CreatePatientActivity submitZhaoQiangWith(int serviceId, int field, String value) {
        // The first argument is null and the service id is the last. The recorded intent is then
        // built into the real screen.
        CreatePatientActivity.start(add, null, serviceId);
        CreatePatientActivity create = Robolectric.buildActivity(CreatePatientActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_nick_name)).setText("赵强");
        ((EditText) create.findViewById(field)).setText(value);
        create.findViewById(R.id.tv_next).performClick();
        return create;
    }

    /**
     * Linear scan of the stored patients: returns the first with that ID number and fails the test
     * if none has it.
     */
    private static Map<String, Object> patientWithIdCard(StubServer server, String idCard) {
        for (Map<String, Object> patient : server.store.patients.values()) {
            if (idCard.equals(patient.get("idcard"))) {
                return patient;
            }
        }
        throw new AssertionError("no patient " + idCard);
    }

    /**
     * The same scan, keyed on the phone field.
     */
    private static Map<String, Object> patientWithPhone(StubServer server, String phone) {
        for (Map<String, Object> patient : server.store.patients.values()) {
            if (phone.equals(patient.get("phone"))) {
                return patient;
            }
        }
        throw new AssertionError("no patient " + phone);
    }
}
