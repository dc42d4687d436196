package com.sellarel.cloud.share;

import org.json.JSONObject;

/**
 * What is shared: the share answer of the server and the data of the share's target.
 */
public class ShareInfo {

    private JSONObject content;
    private String shareData;

    public static void fill(ShareInfo info, JSONObject content) {
        info.content = content;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }
}
