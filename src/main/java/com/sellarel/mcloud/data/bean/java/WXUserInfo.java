/*
 * Gson fills the three fields from the JSON keys named in their annotations, and the getters only
 * read them back.
 */
package com.sellarel.mcloud.data.bean.java;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The WeChat user bound to an account for income transfers.
 */
public class WXUserInfo implements Serializable {
    /**
     * The annotation, not the field name, must match the server's JSON key, so the field can be
     * renamed without changing parsing.
     */
    @SerializedName("openid")
    private String openid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimgurl")
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
