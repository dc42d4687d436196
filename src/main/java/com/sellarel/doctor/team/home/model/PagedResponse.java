/*
 * Generic Gson model for one page of a list response. Its field aliases let one class parse
 * responses that name the list and the count differently.
 */
package com.sellarel.doctor.team.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PagedResponse<T> implements Serializable {

    /**
     * Filled from either "list" or "data", whichever the response carries.
     */
    @SerializedName(value = "list", alternate = {"data"})
    List<T> list;

    /**
     * The count arrives as a string, under "num", "measure_users" or "off_drug_users".
     */
    @SerializedName(value = "num", alternate = {"measure_users", "off_drug_users"})
    String num;

    @SerializedName("measure_count")
    String measureCount;

    /**
     * Not mapped by Gson. TeamHomePresenter sets it to the page type after loading, so the view
     * can tell which list it received.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<T> getList() {
        return list;
    }

    public String getNum() {
        return num;
    }

    public String getMeasureCount() {
        return measureCount;
    }
}
