package com.sellarel.doctor.team.msg.commonlanguage.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A frequent phrase (common language) of the doctor.
 */
public class CommonLanguage implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;

    /**
     * Posted with a freshly loaded list of phrases.
     */
    public static class CommonLanguageListEvent {
        public List<CommonLanguage> items;
    }
}
