/*
 * A top-level comment plus the replies parsed from at_comments; the list stays null when the key
 * is absent.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentWithReplies extends BaseComment implements Serializable {

    @SerializedName("at_comments")
    private List<ReplyComment> atComments;

    public List<ReplyComment> getAtComments() {
        return atComments;
    }
}
