package com.sellarel.cloud.login.controller;

import com.google.gson.annotations.SerializedName;
import com.sellarel.framework.task.ApiResult;

/**
 * The picture check that the server hands out: the picture and the key that the answer is sent
 * with.
 */
public class VerifyImageResult extends ApiResult {
    @SerializedName("image")
    private String image;
    @SerializedName("key")
    private String key;

    public String getImage() {
        return image;
    }

    public String getKey() {
        return key;
    }
}
