/*
 * Wraps one bulletin-board Notice, fixed in the constructor with no setter and read back through
 * getItem.
 */
package com.sellarel.doctor.bean.consult;

import com.sellarel.doctor.team.bulletinboard.model.Notice;

/**
 * 留言板信息易通知对象
 */
public class TeamBulletinHolder {

    public TeamBulletinHolder(Notice msg) {
        this.item= msg;
    }

    private Notice item;

    public Notice getItem() {
        return item;
    }

}
