/*
 * Supplies HttpTask with a transfer request built from the patient. Its service id, id, nickname
 * and id card are read when request runs, not at construction, so later changes to the held
 * Patient appear in the request. type is passed through unchanged.
 */
package com.sellarel.doctor.task;

import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.mcloud.data.bean.java.Patient;

import rx.Observable;

/**
 * Moves a patient of a service by type; the answer holds the patient.
 */
public class TransferPatientTask extends HttpTask {

    private final String token;
    private final Patient patient;
    private final int type;

    public TransferPatientTask(String token, Patient patient, int type) {
        this.token = token;
        this.patient = patient;
        this.type = type;
    }

    @Override
    protected Observable<HttpResult> request(PatientService service) {
        return service.transferUser(token, patient.getServiceId(), patient.getId(), type, patient.getNickName(), patient.getIdCard());
    }
}
