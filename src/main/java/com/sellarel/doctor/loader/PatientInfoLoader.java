package com.sellarel.doctor.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.sellarel.doctor.api.MemberApi;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.NetworkResponse;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.BaseAsyncLoader;
import com.sellarel.mcloud.data.bean.java.Patient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks a patient up by id card (or phone) in a service through MemberApi.queryUser. The result
 * is a NetworkResponse: error code 0 with the patient's JSON as its data, or the server's error
 * code (41200: no such patient), or -1 when the server can't be reached.
 */
public class PatientInfoLoader extends BaseAsyncLoader {

    private final String accessToken;
    private final String idCard;
    private final int serviceId;

    public PatientInfoLoader(Context context, String accessToken, String idCard, int serviceId) {
        super(context);
        this.accessToken = accessToken;
        this.idCard = idCard;
        this.serviceId = serviceId;
    }

    @Override
    public ApiResult loadInBackground() {
        NetworkResponse response = new NetworkResponse();
        try {
            Patient patient = ApiClient.create(MemberApi.class)
                    .queryUser(accessToken, idCard, serviceId)
                    .toBlocking()
                    .first();
            response.setErrorCode(0);
            response.setData(patient == null ? null : new JSONObject(new Gson().toJson(patient)));
        } catch (ApiException e) {
            response.setErrorCode(e.getErrorCode());
            response.setErrorMessage(e.getMessage());
        } catch (JSONException | RuntimeException e) {
            response.setErrorCode(-1);
            response.setErrorMessage(e.getMessage());
        }
        return response;
    }
}
