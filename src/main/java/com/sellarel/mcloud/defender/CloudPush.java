package com.sellarel.mcloud.defender;

import android.os.Bundle;

import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message. It arrives as a Bundle, under the intent extra {@link #tag}, with the keys
 * "title", "content" and "extras" (a JSON object; its "action" says what the push asks for, the
 * rest is the message's data).
 */
public class CloudPush {

    public static final String tag = "cloud_push";

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_EXTRAS = "extras";

    private String title;
    private String content;
    private JSONObject data = new JSONObject();

    public CloudPush(Bundle bundle) {
        parse(bundle);
    }

    public void parse(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        title = bundle.getString(KEY_TITLE);
        content = bundle.getString(KEY_CONTENT);
        String extras = bundle.getString(KEY_EXTRAS);
        if (extras != null) {
            try {
                data = new JSONObject(extras);
            } catch (JSONException e) {
                e.printStackTrace();
                data = new JSONObject();
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The push's data (its "extras"); empty when it has none.
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * What the push asks for (see PushRouter); 0 when it says nothing.
     */
    public int getAction() {
        return data.optInt("action", 0);
    }

    /**
     * The team message that the push's data names.
     */
    public TeamMessageContainer.TeamMessageBase getTeamMessage() {
        ServiceMessageInfo info = ServiceMessageInfo.fromJson(data);
        TeamMessageContainer.TeamMessageBase message = new TeamMessageContainer.TeamMessageBase();
        message.msgType = info.msgType;
        message.messageId = info.messageId;
        message.serviceId = info.serviceId;
        message.typeName = info.typeName;
        message.syncId = info.syncId;
        return message;
    }
}
