package com.sellarel.testing;

import android.app.Activity;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.team.patient.PatientDataActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts a logged-in doctor and patients of a service into the stand-in server's store.
 */
public final class Patients {

    private Patients() {
    }

    public static String logIn(StubServer server, int doctorId, String name) {
        String phone = "138000" + (10000 + doctorId);
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("doctorid", doctorId);
        doctor.put("phone", phone);
        doctor.put("name", name);
        server.store.doctors.put(phone, doctor);
        server.store.tokens.put("token-" + doctorId, phone);
        Account account = new Account();
        account.setAccessToken("token-" + doctorId);
        AccountProxy.getInstance().login(account);
        return "token-" + doctorId;
    }

    /** A patient; state "Y" makes it a member of the service, null leaves it outside. */
    public static Map<String, Object> add(StubServer server, int syncId, String nickname, String phone, int serviceId, String state) {
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("syncid", syncId);
        patient.put("nickname", nickname);
        patient.put("phone", phone);
        server.store.patients.put(syncId, patient);
        if (state != null) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("state", state);
            server.store.members.put(serviceId + "/" + syncId, member);
        }
        return patient;
    }

    /** Opens the page of a patient that add put in, as a patient list does, once the patient is shown. */
    public static Activity openPage(int syncId, int serviceId, String nickname) {
        Patient patient = new Patient();
        patient.setId(syncId);
        patient.setServiceId(serviceId);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PatientDataActivity.start(list, patient);
        Activity page = Robolectric.buildActivity(PatientDataActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Idle.until(() -> nickname.equals(((TextView) page.findViewById(R.id.fppi_tv_name)).getText().toString()));
        return page;
    }
}
