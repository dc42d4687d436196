package com.sellarel.cloud.base.questionnaire.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One question of a questionnaire with its answer. Type 100 is a single choice, 101 a multiple
 * choice (values joined by commas) and 102 a text block. A question with conditions is shown only
 * while the questions named by their keys hold the given values.
 */
public class QuestionItem implements Serializable {
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    @SerializedName("unit")
    private String unit;
    @SerializedName("type")
    private Integer type;
    @SerializedName("group")
    private String group;
    @SerializedName("value")
    private String value;
    @SerializedName("options")
    private List<Option> options;
    @SerializedName("conditions")
    private List<Map<String, String>> conditions;

    private boolean show = true;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * The answer as shown: the labels of the chosen options, or the value itself.
     */
    public String getValueText() {
        if (value == null || options == null || options.isEmpty()) {
            return value;
        }
        StringBuilder text = new StringBuilder();
        for (String part : value.split(",")) {
            String label = part;
            for (Option option : options) {
                if (TextUtils.equals(option.value, part)) {
                    label = option.text;
                    break;
                }
            }
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(label);
        }
        return text.toString();
    }

    /**
     * True when the answer is the given value, or holds it among the values of a multiple choice.
     */
    public boolean matchesValue(String expected) {
        if (value == null) {
            return false;
        }
        for (String part : value.split(",")) {
            if (TextUtils.equals(part, expected)) {
                return true;
            }
        }
        return false;
    }

    public List<Map<String, String>> getConditions() {
        return conditions;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * A choice of a question: the value sent and the text shown.
     */
    public static class Option implements Serializable {
        @SerializedName("value")
        public String value;
        @SerializedName("text")
        public String text;
    }
}
