package com.sellarel.doctor.task;

import com.sellarel.framework.network.ApiException;
import com.sellarel.framework.network.NetworkResult;

import rx.Observable;

/**
 * Runs a call on the calling thread; a failure comes back as a NetworkResult with the server's
 * error code (-1 when the server can't be reached).
 */
final class SyncCall {

    private SyncCall() {
    }

    static NetworkResult run(Observable<NetworkResult> call) {
        try {
            return call.toBlocking().first();
        } catch (RuntimeException e) {
            return ApiException.failure(new NetworkResult(), e);
        }
    }
}
