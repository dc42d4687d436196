/*
 * Carries the id of a team message whose delivery is being reported, set once at construction.
 */
package com.sellarel.doctor.bean.consult;

/**
 * 
 *	消息是否成功投递接口 
 */
public class TeamMessageId {

    public TeamMessageId(int msgid) {
        this.messageId=msgid;
    }

    private int messageId;

    public int getMessageId() {
        return messageId;
    }
    
    
}
