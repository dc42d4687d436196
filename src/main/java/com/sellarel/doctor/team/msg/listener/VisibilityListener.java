package com.sellarel.doctor.team.msg.listener;

/**
 * Told when a part of the screen is shown (true) or hidden (false).
 */
public interface VisibilityListener {

    void onVisibilityChanged(boolean visibility);
}
