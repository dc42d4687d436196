/*
 * Supplies HttpTask with the team-settings request. The token is read from the current account
 * only when request runs, so it belongs to whoever is logged in at that moment.
 */
package com.sellarel.doctor.task;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.api.PatientService;
import com.sellarel.framework.network.HttpResult;

import rx.Observable;

/**
 * Fetches the settings of the logged-in doctor's team.
 */
public class TeamSettingTask extends HttpTask {

    @Override
    protected Observable<HttpResult> request(PatientService service) {
        return service.getTeamSetting(AccountProxy.getInstance().getAccount().getAccessToken());
    }
}
