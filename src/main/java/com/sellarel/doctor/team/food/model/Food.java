package com.sellarel.doctor.team.food.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A food of the food look-up with its nutrient rows. Level 3 is high and 1 low for a kidney
 * patient; levelDesc says it in words.
 */
public class Food implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("level")
    private int level;
    @SerializedName("level_desc")
    private String levelDesc;
    @SerializedName("details")
    private List<FoodSummary> details;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public List<FoodSummary> getDetails() {
        return details;
    }

    /**
     * One nutrient row: its name, amount and an HTML description.
     */
    public static class FoodSummary implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        @SerializedName("description")
        private String description;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }
}
