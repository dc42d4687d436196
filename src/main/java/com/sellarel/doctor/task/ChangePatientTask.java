/*
 * Supplies HttpTask with a PatientService.editUser call built from the patient's profile fields
 * plus the extra JSON. Progress display and delivery of the result are left to HttpTask.execute().
 */
package com.sellarel.doctor.task;

import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.mcloud.data.bean.java.Patient;

import rx.Observable;

/**
 * Saves a patient's profile (with the token the patient carries) and extra answers as JSON.
 */
public class ChangePatientTask extends HttpTask {

    private final Patient patient;
    private final String extraData;

    public ChangePatientTask(Patient patient, String extraData) {
        this.patient = patient;
        this.extraData = extraData;
    }

    @Override
    protected Observable<HttpResult> request(PatientService service) {
        // When the patient has no exts, labor is sent as null instead of throwing; the token comes
        // from the patient object, not from the logged-in account.
        return service.editUser(patient.getAccessToken(), patient.getServiceId(), patient.getId(), patient.getPhone(),
                patient.getIdCard(), patient.getGender(), patient.getBirthDay(), patient.getTall(), patient.getWeight(),
                patient.getAthletetype(), patient.getExts() == null ? null : patient.getExts().getLabor(),
                patient.getServicePid(), patient.getServiceSummary(), extraData);
    }
}
