/*
 * A reply inside a comment's at_comments list, adding the at_username value to the shared comment
 * fields.
 */
package com.sellarel.doctor.team.bulletinboard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplyComment extends BaseComment implements Serializable {

    @SerializedName("at_username")
    private String atUsername;

    public String getAtUsername() {
        return atUsername;
    }
}
