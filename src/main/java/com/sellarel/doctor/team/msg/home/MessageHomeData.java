/*
 * Gson model of the message home response, holding the menu entries under "menu" and the message
 * items under "list".
 */
package com.sellarel.doctor.team.msg.home;

import com.google.gson.annotations.SerializedName;
import com.sellarel.doctor.bean.TeamMessageContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageHomeData implements Serializable {

    /**
     * The empty lists set here stay in place when Gson builds the object through the implicit
     * no-argument constructor and a key is absent. An explicit JSON null replaces them with null.
     */
    @SerializedName("menu")
    private List<MessageMenuItem> menus = new ArrayList<>();
    @SerializedName("list")
    private List<TeamMessageContainer.TeamMessageBase> messages = new ArrayList<>();

    public List<MessageMenuItem> getMenus() {
        return menus;
    }

    public List<TeamMessageContainer.TeamMessageBase> getMessages() {
        return messages;
    }
}
