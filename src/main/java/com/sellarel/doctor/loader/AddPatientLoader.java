package com.sellarel.doctor.loader;

import android.content.Context;

import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.BaseResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.mcloud.data.bean.java.Patient;

/**
 * Adds a patient to the patient's service: invites the existing patient, or with create set
 * creates a new patient from the patient's details. The result is a BaseResult: error code 0 with
 * the patient's JSON, the server's error code, or -1 when the server can't be reached.
 */
public class AddPatientLoader extends BaseAsyncLoader {

    private final String accessToken;
    private final Patient patient;
    private final boolean create;

    public AddPatientLoader(Context context, String accessToken, Patient patient, boolean create) {
        super(context);
        this.accessToken = accessToken;
        this.patient = patient;
        this.create = create;
    }

    @Override
    public ApiResult loadInBackground() {
        try {
            return ApiClient.create(PatientService.class)
                    .addMember(accessToken, patient.getServiceId(), patient.getId(), patient.getNickName(), patient.getPhone(),
                            patient.getIdCard(), patient.getGender(), patient.getBirthDay(), create ? "Y" : "N")
                    .toBlocking()
                    .first();
        } catch (RuntimeException e) {
            return ApiException.failure(new BaseResult(), e);
        }
    }
}
