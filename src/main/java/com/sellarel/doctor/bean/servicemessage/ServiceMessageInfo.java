/*
 * Parses a service message's ids, type name and kind from a JSONObject. fromJson copies each key
 * only when it is present and non-null; otherwise the field keeps 0 or null.
 */
package com.sellarel.doctor.bean.servicemessage;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 团队服务信息实体
 */

public class ServiceMessageInfo {


    public int msgType;

    public int serviceId;

    public int messageId;

    public String typeName;

    public int syncId;

    /**
     * <pre>
     *     type标志消息的类型。 
     *     type=service_msg，为服务消息; 
     *     否则为服务提醒。
     * </pre>
     */
    public int kind;

    public String extra;

    /**
     * kind is 1 only for type "service_msg", 2 for any other type, and 0 when type is missing.
     */
    public boolean isServiceMessage() {
        return kind == 1;
    }

    /**
     * Both ids must be 0, for example when neither key was parsed.
     */
    public boolean isEmpty() {
        return messageId == 0 && serviceId == 0;
    }

    public static ServiceMessageInfo fromJson(JSONObject json) {
        ServiceMessageInfo info = new ServiceMessageInfo();

        // One try covers every read, so a wrongly typed value such as getInt on "abc" stops
        // parsing there. Earlier fields stay set, later ones keep their defaults, and the partly
        // filled object is still returned.
        try {
            if (json.has("msgtype") && !json.isNull("msgtype")) {
                info.msgType = json.getInt("msgtype");
            }

            if (json.has("serviceid") && !json.isNull("serviceid")) {
                info.serviceId = json.getInt("serviceid");
            }

            if (json.has("messageid") && !json.isNull("messageid")) {
                info.messageId = json.getInt("messageid");
            }

            if (json.has("typename") && !json.isNull("typename")) {
                info.typeName = json.getString("typename");
            }

            if (json.has("syncid") && !json.isNull("syncid")) {
                info.syncId = json.getInt("syncid");
            }

            if (json.has("type") && !json.isNull("type")) {
                if (TextUtils.equals("service_msg", json.getString
                        ("type"))) {
                    info.kind = 1;
                } else {
                    info.kind = 2;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

}
