/*
 * Fetches the team-message home page as an Observable of MessageHomeData, reusing one lazily
 * created MessageApi instance across every call.
 */
package com.sellarel.doctor.team.msg.api2;

import com.sellarel.doctor.team.msg.api.MessageApi;
import com.sellarel.doctor.team.msg.home.MessageHomeData;
import com.sellarel.framework.network.ServiceFactory;

import rx.Observable;

public class TeamMessageRepository {

    private static MessageApi service;

    /**
     * Synchronized so that concurrent first calls create the service only once; after that, each
     * call returns the cached instance.
     */
    private synchronized static MessageApi getService() {
        if (service == null) {
            service = ServiceFactory.create(MessageApi.class);
        }
        return service;
    }

    public static Observable<MessageHomeData> loadHomeData(String token, Integer indexType,
            Integer includeMenu, Integer strategy, Integer status,
            Integer page, Integer pageSize) {
        // Passes all seven arguments through unchanged and applies the shared ServiceFactory
        // transformer to the resulting Observable.
        return getService().fetchMessages(token, indexType, includeMenu, strategy, status, page, pageSize)
                           .compose(ServiceFactory.<MessageHomeData>transformer());
    }

}
