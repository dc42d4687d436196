/*
 * Serializable article record parsed with Gson. The collect flag is kept as a string and read
 * through isCollected and setCollected. The selected and position fields are not tied to a JSON
 * name.
 */
package com.sellarel.doctor.team.education.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EducationArticle implements Serializable {
    /**
     * JSON may carry the key as either "articleid" or "id".
     */
    @SerializedName(value = "articleid", alternate = "id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("image")
    public String image;
    @SerializedName("is_collect")
    public String collectFlag;

    public boolean selected;
    public int position;


    /**
     * Only the exact string "Y" counts as collected. Null, "N" or any other value reads as false.
     */
    public boolean isCollected(){
        return TextUtils.equals("Y",collectFlag );
    }

    public void setCollected(boolean collected) {
        this.collectFlag =  collected? "Y" : "N";
    }
}
