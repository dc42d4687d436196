package com.sellarel.doctor.task;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.HttpResult;

import rx.Observable;

/**
 * Fetches what is shared with a patient of a type; the share data names the patient.
 */
public class ShareToPatientTask extends HttpTask {

    private final String patientId;
    private final int type;

    public ShareToPatientTask(String patientId, int type) {
        this.patientId = patientId;
        this.type = type;
    }

    public String getShareData() {
        return patientId;
    }

    @Override
    protected Observable<HttpResult> request(PatientService service) {
        return service.shareToUser(AccountProxy.getInstance().getAccount().getAccessToken(), patientId, type);
    }
}
