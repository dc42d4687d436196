/*
 * Holds a service's suspension state, read by Gson from the keys suspend, suspend_time and
 * suspend_desc, and is posted on the event bus after a suspend request.
 */
package com.sellarel.doctor.team.member.result;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuspendInfo implements Serializable {

    @SerializedName("suspend")
    private String suspendStatus;

    @SerializedName("suspend_time")
    private long suspendTime;

    @SerializedName("suspend_desc")
    private String suspendDesc;

    public String getSuspendStatus() {
        return suspendStatus;
    }

    /**
     * True only when the status is exactly "Y"; null, "N" or any other string gives false.
     */
    public boolean isSuspended(){
        return TextUtils.equals("Y",suspendStatus);
    }

    public String getSuspendDesc() {
        return suspendDesc;
    }

    public long getSuspendTime() {
        return suspendTime;
    }
}
