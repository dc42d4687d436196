package com.sellarel.doctor.team.drug.model;

import com.google.gson.annotations.SerializedName;
import com.sellarel.doctor.bean.MedicineBean;

import java.io.Serializable;
import java.util.List;

/**
 * What the server knows of a drug barcode. Status 0 means the barcode is not known yet, so the
 * app looks it up on the web and sends what it found.
 */
public class BarcodeResult implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("medicines")
    public List<MedicineBean> medicines;
}
