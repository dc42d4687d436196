package com.sellarel.doctor.task;

import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.HttpResult;

import rx.Observable;

/**
 * Looks a patient up by phone, id card or id in a service; 41200 when there is none.
 */
public class QueryPatientTask extends HttpTask {

    private final String token;
    private final String keyword;
    private final Integer serviceId;

    public QueryPatientTask(String token, String keyword, Integer serviceId) {
        this.token = token;
        this.keyword = keyword;
        this.serviceId = serviceId;
    }

    @Override
    protected Observable<HttpResult> request(PatientService service) {
        return service.queryUser(token, keyword, serviceId);
    }
}
