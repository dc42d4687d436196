package com.sellarel.cloud.share.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What to share: title, text, address and a thumbnail as Base64 (null for the app icon).
 */
public class ShareResponse implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    @SerializedName("thumbnail")
    public String thumbnail;
}
