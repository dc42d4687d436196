/*
 * Gson model of the banner, with title and content read from JSON keys of the same names. It is
 * Serializable so it can travel in intents and bundles.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The activity banner of the bulletin board.
 */
public class ActiveInfo implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
