/*
 * Karte entry mapped from JSON by Gson, which can split its comma-joined attachment field into a
 * list.
 */
package com.sellarel.doctor.team.patient.karte.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Karte implements Serializable {

    public static final String TAG = Karte.class.getSimpleName();

    @SerializedName("date")
    public String date;

    @SerializedName("content")
    public String content;

    @SerializedName("attachment")
    public String attachment;

    private ArrayList<String> attachments;


    /**
     * Builds a fresh list on every call and stores it in attachments. Empty segments are dropped,
     * so "a.jpg,,b.png" gives [a.jpg, b.png], and a null or empty attachment gives an empty list.
     */
    public ArrayList<String> getAttachmentList(){
        attachments = new ArrayList<String>();

        if(TextUtils.isEmpty(attachment))
            return attachments;

        String[] filesArray = attachment.split(",");
        for(String str:filesArray){
            if(!TextUtils.isEmpty(str))
                attachments.add(str);
        }

        return attachments;
    }
}
