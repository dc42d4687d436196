/*
 * Response of serviceNoticeList: the notices under notices plus the active object; each stays null
 * if its key is absent.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NoticeList implements Serializable {

    @SerializedName("notices")
    private List<Notice> notices;
    @SerializedName("active")
    private ActiveInfo active;

    public List<Notice> getNotices() {
        return notices;
    }

    public ActiveInfo getActive() {
        return active;
    }
}
