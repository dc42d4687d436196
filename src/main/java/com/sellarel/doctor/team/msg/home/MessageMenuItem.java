/*
 * Gson model of one home menu entry, with its label, count, image and message type read from the
 * matching JSON keys.
 */
package com.sellarel.doctor.team.msg.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageMenuItem implements Serializable {

    @SerializedName("label")
    private String label;
    /**
     * These boxed Integer fields stay null when their key is missing, so callers must null-check
     * count and msgType before unboxing them.
     */
    @SerializedName("count")
    private Integer count;
    @SerializedName("image")
    private String image;
    @SerializedName("msgtype")
    private Integer msgType;

    public String getLabel() {
        return label;
    }

    public Integer getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public Integer getMsgType() {
        return msgType;
    }
}
