/*
 * Wraps the team-home endpoints of DoctorService as RxJava Observables. Each method builds the
 * service through NetworkClient.createService and then applies NetworkClient's defaultTransformer
 * to the call it delegates to.
 */
package com.sellarel.doctor.team.home.api;

import com.sellarel.doctor.api.DoctorService;
import com.sellarel.doctor.team.home.model.HomePageInfo;
import com.sellarel.doctor.team.home.model.MemberItem;
import com.sellarel.doctor.team.home.model.MeasureUserItem;
import com.sellarel.doctor.team.home.model.OffDrugItem;
import com.sellarel.doctor.team.home.model.PagedResponse;
import com.sellarel.doctor.team.home.model.TeamMemberItem;
import com.sellarel.framework.network.NetworkClient;

import rx.Observable;

public class TeamHomeApi {

    /**
     * A new service is requested from NetworkClient on every call. No instance is cached here.
     */
    private static DoctorService getService() {
        return NetworkClient.createService(DoctorService.class);
    }

    public static Observable<HomePageInfo> getTeamInfo(String token, int teamId) {
        return getService().getHomePage(token, teamId).compose(NetworkClient.<HomePageInfo>defaultTransformer());
    }

    /**
     * Calls getNoRecordCount and emits pages of TeamMemberItem. TeamHomePresenter uses this method
     * for page type 4.
     */
    public static Observable<PagedResponse<TeamMemberItem>> getMemberList(String token, Integer teamId, Integer page, Integer num) {
        return getService().getNoRecordCount(token, teamId, page, num).compose(NetworkClient.<PagedResponse<TeamMemberItem>>defaultTransformer());
    }

    /**
     * Calls getMemberCount and emits pages of MemberItem. TeamHomePresenter uses this method for
     * page type 2.
     */
    public static Observable<PagedResponse<MemberItem>> getMeasureList(String token, Integer teamId, Integer page, Integer num) {
        return getService().getMemberCount(token, teamId, page, num).compose(NetworkClient.<PagedResponse<MemberItem>>defaultTransformer());
    }

    /**
     * Calls getMeasureUsers and emits pages of MeasureUserItem. TeamHomePresenter uses this method
     * for page type 1.
     */
    public static Observable<PagedResponse<MeasureUserItem>> getNoMeasureList(String token, Integer teamId, Integer page, Integer num) {
        return getService().getMeasureUsers(token, teamId, page, num).compose(NetworkClient.<PagedResponse<MeasureUserItem>>defaultTransformer());
    }

    public static Observable<PagedResponse<OffDrugItem>> getDrugOffList(String token, Integer teamId, Integer page, Integer num) {
        return getService().getOffDrugList(token, teamId, page, num).compose(NetworkClient.<PagedResponse<OffDrugItem>>defaultTransformer());

    }
}
