package com.sellarel.cloud.base.defender;

import com.sellarel.mcloud.defender.CloudPush;

/**
 * Tells which screen action a push asks for: 260 check the login, 263 open the message,
 * 264 open the message center, 265 and 266 refresh the messages; 0 for anything else.
 */
public class PushRouter {

    public static final int ACTION_LOGIN_CHECK = 260;
    public static final int ACTION_MESSAGE = 263;
    public static final int ACTION_MESSAGE_CENTER = 264;
    public static final int ACTION_REFRESH = 265;
    public static final int ACTION_REFRESH_UNREAD = 266;

    public static int route(CloudPush push) {
        if (push == null) {
            return 0;
        }
        int action = push.getAction();
        switch (action) {
            case ACTION_LOGIN_CHECK:
            case ACTION_MESSAGE:
            case ACTION_MESSAGE_CENTER:
            case ACTION_REFRESH:
            case ACTION_REFRESH_UNREAD:
                return action;
            default:
                return 0;
        }
    }

    public static int getTarget(CloudPush push) {
        return route(push);
    }
}
