package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The information page of a team (service): its counts, income links, flags and the service items
 * it offers. Filled by Gson; flags arrive as "Y"/"N" strings.
 */
public class ServiceInfo implements Serializable {
    public static final String TAG = ServiceInfo.class.getSimpleName();

    @SerializedName("serviceid")
    public int serviceId;
    @SerializedName("teamid")
    public int teamId;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("member_count")
    public int memberCount;
    @SerializedName("service_count")
    public int serviceCount;
    @SerializedName("month_income")
    public String monthIncome;
    /**
     * Address of the balance (bill) page.
     */
    @SerializedName("balance")
    public String balance;
    /**
     * Address of the page that explains the income.
     */
    @SerializedName("income")
    public String income;
    @SerializedName("verify_state")
    public int verifyState;
    @SerializedName("need_validate")
    public int needValidate;
    @SerializedName("services")
    public List<ServiceItemInfo> services;
    @SerializedName("honor_wall_url")
    public String honorWallUrl;
    @SerializedName("isadmin")
    public String isAdmin;
    @SerializedName("flag")
    public String flag;
    @SerializedName("badge")
    public String badge;
    @SerializedName("coupon_open")
    public String couponOpen;

    public String getHonorWallUrl() {
        return honorWallUrl;
    }

    public boolean isManager() {
        return TextUtils.equals("Y", isAdmin);
    }

    /**
     * Only a manager may edit the service items.
     */
    public boolean isEditable() {
        return isManager();
    }

    public boolean showFlag() {
        return TextUtils.equals("Y", flag);
    }

    public boolean hasBadge() {
        return TextUtils.equals("Y", badge);
    }

    public boolean isCouponOpen() {
        return TextUtils.equals("Y", couponOpen);
    }

    /**
     * One service item of the team. mode and readOnly are set by the list before the item opens.
     */
    public static class ServiceItemInfo implements Serializable {
        @SerializedName("serviceid")
        public int serviceId;
        @SerializedName("service_name")
        public String serviceName;
        @SerializedName("item")
        public String itemName;
        @SerializedName("name")
        public String name;
        @SerializedName("summary")
        public String summary;
        @SerializedName("icon")
        public String iconUrl;
        @SerializedName("isopen")
        public String open;
        @SerializedName("price")
        public String price;
        @SerializedName("enabled")
        public boolean enabled;

        public int mode;
        public boolean readOnly;

        public boolean isAvailable() {
            return enabled;
        }
    }
}
