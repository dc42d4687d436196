package com.sellarel.doctor.team.msg.callback;

/**
 * Told by a details page when it turns to (true) or away from (false) the message itself.
 */
public interface PageSwitchCallback {

    void onPageSwitched(boolean onMessage);
}
