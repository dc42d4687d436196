package com.sellarel.doctor.team.controller;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.bean.AccountInfo;
import com.sellarel.doctor.bean.IsReadValidation;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.data.bean.java.ServiceReservedInfo;
import com.sellarel.mcloud.data.bean.java.WXUserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx wrappers over DoctorService. Each call creates its own client and unwraps the response
 * through ApiClient.handleResult.
 */
public class TeamMemberRequests {

    private static DoctorService teamApi() {
        return ApiClient.create(DoctorService.class);
    }

    /**
     * 该接口存在数据聚合行为，而不只是对网络接口的直接调用。
     */
    public static Observable<TeamReferBean.TeamReferTask> getTeamRefer(String doctorId, Integer scenarioCategory) {
        // After unwrapping, member counts are refreshed on the returned list in place. The list is
        // then wrapped in a TeamReferTask.
        return teamApi()
                .getServiceList(doctorId, scenarioCategory)
                .compose(ApiClient.handleResult())
                .map(new Func1<List<TeamReferBean>, TeamReferBean.TeamReferTask>() {
                    @Override
                    public TeamReferBean.TeamReferTask call(List<TeamReferBean> teams) {
                        TeamReferBean.refreshMemberCounts(teams);
                        TeamReferBean.TeamReferTask teamReferTask = new TeamReferBean.TeamReferTask();
                        teamReferTask.teams = teams;
                        return teamReferTask;
                    }
                });
    }

    public static Observable<List<Patient>> getTeamPatients(String doctorId, String scenarioCategory) {
        // Same query as getBindStatus but with the flag "Y", and parsed into patients.
        return teamApi()
                .getServiceNewUsers(doctorId, scenarioCategory, "Y")
                .compose(ApiClient.handleResult());
    }

    public static Observable<JsonObject> getBindStatus(String doctorId, String scenarioCategory) {
        // Uses the flag "N" and returns the unparsed JsonObject.
        return teamApi()
                .getServiceNewUsersRaw(doctorId, scenarioCategory, "N")
                .compose(ApiClient.handleResult());
    }

    public static Observable<List<TeamReferBean>> getTeamReferList(String doctorId, String keyword) {
        return teamApi()
                .searchServices(doctorId, keyword)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> updateTeamRefer(String doctorId, Integer collectionType, String collectionParam) {
        return teamApi()
                .applyToJoinService(doctorId, collectionType, collectionParam)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> bindBankCard(String doctorId, String identifier, String mobile,
                                                     Integer serviceType, String authType,
                                                     Integer collectionType, String bank, String cardId,
                                                     String cardName, String idCode, String openId, String headImage) {
        // These keys are the wire names inside the account JSON. A null argument removes its key,
        // because org.json drops a mapping put with a null value.
        JSONObject accountObj = new JSONObject();
        try {
            accountObj.put("bank", bank);
            accountObj.put("cardid", cardId);
            accountObj.put("cardname", cardName);
            accountObj.put("idcode", idCode);
            accountObj.put("openid", openId);
            accountObj.put("headimage", headImage);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        return teamApi()
                .applyToCreateService(doctorId, identifier, mobile, serviceType, authType, collectionType, accountObj.toString())
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> submitAccount(String doctorId, String identifier, String mobile, Integer serviceType,
                                                      String authType, Integer collectionType) {
        JSONObject accountObj = new JSONObject();
        // Same endpoint as bindBankCard, but the account JSON argument is null.
        return teamApi().applyToCreateService(doctorId, identifier, mobile, serviceType, authType, collectionType, null).compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> saveServiceConfig(String doctorId, int serviceType, int teamId, AccountInfo accountInfo) {
        // Gson with default settings: field names become the JSON keys, and null fields are left
        // out.
        return teamApi()
                .modifyCollectionType(doctorId, serviceType, teamId, new Gson().toJson(accountInfo))
                .compose(ApiClient.handleResult());
    }

    public static Observable<ServiceReservedInfo> getServiceReservedInfo(String mobile) {
        return teamApi()
                .getServiceReservedInfo(mobile)
                .compose(ApiClient.handleResult());
    }

    public static Observable<IsReadValidation> getDoctorTeamInfo(String doctorId, int serviceId) {
        return teamApi()
                .checkReadValidation(doctorId, serviceId)
                .compose(ApiClient.handleResult());
    }

    public static Observable<ApiResult> unbindAccount(String identifier, String mobile) {
        // Backed by checkServiceTitleUnique with identifier and mobile.
        return teamApi()
                .checkServiceTitleUnique(identifier, mobile)
                .compose(ApiClient.handleResult());
    }

    public static Observable<WXUserInfo> getWXUserInfo(String doctorId, String sysId) {
        return teamApi()
                .getWxUserInfo(doctorId, sysId)
                .compose(ApiClient.handleResult());
    }
}
