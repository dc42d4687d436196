/*
 * Gson-mapped payload pairing message-factory menu entries from JSON key "menu" with group consult
 * results from key "list"; a list stays null when its key is absent.
 */
package com.sellarel.doctor.bean.consult;

import com.google.gson.annotations.SerializedName;
import com.sellarel.doctor.bean.TeamMessageContainer;

import java.io.Serializable;
import java.util.List;

public class TeamMessageGroup implements Serializable{
    @SerializedName("menu")
    public List<TeamMessageContainer.MessageFactory> menus;
    @SerializedName("list")
    public List<TeamMessageContainer.GroupConsultResult> entries;
}
