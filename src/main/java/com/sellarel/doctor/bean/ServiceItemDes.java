/*
 * Describes one service item, filled either by Gson from JSON keys or by copying from a
 * ServiceInfo.ServiceItemInfo. It can also pass through Java serialization.
 */
package com.sellarel.doctor.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class ServiceItemDes implements Serializable {
    public static final String TAG = ServiceItemDes.class.getSimpleName();
    /**
     * This field has no annotation, so Gson matches the key "serviceName"; fromServiceInfo also
     * sets it.
     */
    public String serviceName;
    @SerializedName(value = "item")
    public String itemName;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "isopen")
    public String open;
    @SerializedName(value = "price")
    public String price;
    @SerializedName(value = "face_doctor")
    public String faceDoctor;
    @SerializedName(value = "schedule")
    public List<ScheduleEntry> schedules;
    @SerializedName(value = "unit")
    public String unit;
    @SerializedName(value = "serviceid")
    public int serviceId;
    /**
     * Stays false unless the JSON has an "enabled" key or fromServiceInfo copies the value in.
     */
    public boolean enabled;

    public boolean isOpen() {
        // Only the exact string "Y" counts as open; null, "y" or "N" all give false.
        return TextUtils.equals("Y", open);
    }

    /**
     * 由服务信息转化为服务项描述
     */
    public static ServiceItemDes fromServiceInfo(ServiceInfo.ServiceItemInfo info) {
        // The info argument must not be null. Only six fields are copied, so description,
        // faceDoctor, schedules and unit stay null.
        ServiceItemDes serviceItemDes = new ServiceItemDes();
        serviceItemDes.serviceName = info.serviceName;
        serviceItemDes.itemName = info.itemName;
        serviceItemDes.open = info.open;
        serviceItemDes.price = info.price;
        serviceItemDes.serviceId = info.serviceId;
        serviceItemDes.enabled = info.enabled;

        return serviceItemDes;
    }
}
