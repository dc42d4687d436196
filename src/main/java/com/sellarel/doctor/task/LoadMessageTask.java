/*
 * Wraps one message lookup whose token and id are fixed at construction. requestSync blocks the
 * calling thread through SyncCall.run until an answer arrives, and a failure comes back as a
 * result instead of an exception.
 */
package com.sellarel.doctor.task;

import com.sellarel.doctor.api.TeamService;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.task.ApiResult;

/**
 * Loads one message by id synchronously.
 */
public class LoadMessageTask {

    private final String token;
    private final int id;

    public LoadMessageTask(String token, int id) {
        this.token = token;
        this.id = id;
    }

    public ApiResult requestSync() {
        return SyncCall.run(ApiClient.createService(TeamService.class).loadMessage(token, id));
    }
}
