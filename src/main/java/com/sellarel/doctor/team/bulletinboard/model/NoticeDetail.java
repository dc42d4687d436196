/*
 * Wrapper for the serviceNoticeDetail response, whose notice key holds the full Notice.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticeDetail implements Serializable {

    @SerializedName("notice")
    private Notice notice;

    public Notice getNotice() {
        return notice;
    }
}
