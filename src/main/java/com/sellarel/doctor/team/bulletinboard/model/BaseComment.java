/*
 * Holds the fields shared by top-level comments and replies: the comment id, its text and the
 * author's user name, filled by Gson from the matching keys.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseComment implements Serializable {
    @SerializedName("commentid")
    private Integer commentId;
    @SerializedName("content")
    private String content;
    @SerializedName("username")
    private String username;

    public Integer getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }
}
