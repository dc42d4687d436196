package com.sellarel.doctor.team.msg.listener;

import com.sellarel.doctor.bean.TeamMessageContainer;

/**
 * Click callback of the reply list rows. The rows hand their item (for now the attachment of a
 * reply) to onItemClick.
 */
public interface ReplyItemClickListener {

    void onItemClick(Object data);

    /**
     * Called by a reply row when its attachment link is tapped; passes the attachment on to
     * onItemClick.
     */
    default void onAttachmentClick(TeamMessageContainer.ReplyMessage.ReplyAttachment attachment) {
        onItemClick(attachment);
    }
}
