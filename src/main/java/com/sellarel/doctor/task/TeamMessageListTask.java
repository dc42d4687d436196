package com.sellarel.doctor.task;

import com.sellarel.doctor.api.TeamService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

/**
 * Loads a page of a team's messages synchronously; args are service id, start, type, length and
 * direction.
 */
public class TeamMessageListTask {

    private final String token;
    private final Object[] args;

    public TeamMessageListTask(String token, Object... args) {
        this.token = token;
        this.args = args;
    }

    public ApiResult request() {
        return SyncCall.run(ApiClient.createService(TeamService.class)
                .loadTeamMessages(token, args[0], args[1], args[2], args[3], args[4]));
    }
}
