package com.sellarel.doctor.team.msg.callback;

/**
 * A page of a message's details that its host can reload or turn back to a message.
 */
public interface MsgDetailsPage {

    void refresh();

    /**
     * @return true when the page shows the message with this id (and turned to it)
     */
    boolean selectMessage(int messageId);
}
