/*
 * Title and url of a link attached to a notice, filled by Gson; either stays null if missing.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
