package com.sellarel.mcloud.data.bean.dbtable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A measurement reading with the rules that its kind of reading is checked against.
 */
public abstract class BaseMeasureData implements Serializable {
    @SerializedName("rules")
    private List<Rule> rulesCollects;

    public List<Rule> getRulesCollects() {
        return rulesCollects;
    }
}
