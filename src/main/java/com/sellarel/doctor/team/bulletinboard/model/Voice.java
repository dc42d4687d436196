/*
 * A voice clip attached to a notice: its url and length, read by Gson or built through the
 * constructor. A missing length parses as 0.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Voice implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("length")
    private long length;

    public Voice(String url, long length) {
        this.url = url;
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public long getLength() {
        return length;
    }
}
