/*
 * Gson-filled food category carrying an id, a name and the image URL read from the image key; it
 * has getters only and is Serializable.
 */
package com.sellarel.doctor.team.food.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category of the food look-up.
 */
public class FoodCategory implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
