/*
 * Gson fills every field from the JSON key in its @SerializedName, and the object is Serializable.
 * Most values, numbers included, are kept as text as received. The plan times, the anti-freezing
 * value and the blood flow are boxed Float or Integer, so a key missing from the JSON stays null
 * instead of turning into 0. Every field has a getter, but only the dialysis plan, anti-freezing,
 * vascular access, remark and dry weight have setters; the patient data and the anticoagulant_*
 * fields are read-only.
 */
package com.sellarel.doctor.team.hemodialysis.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A hemodialysis recipe of a patient: the patient's values, the normal and the HDF (filtration)
 * dialysis plan, anticoagulation and vascular access. hdf is "Y" when HDF is used.
 */
public class HemodialysisRecipe implements Serializable {
    /**
     * Patient values such as age, weight and heart rate are strings, so nothing here parses them
     * and whatever text the server sends is kept.
     */
    @SerializedName("age")
    private String age;
    @SerializedName("name")
    private String name;
    @SerializedName("diagnosis")
    private String diagnosis;
    @SerializedName("weight")
    private String weight;
    @SerializedName("dialysis_time")
    private String dialysisTime;
    @SerializedName("dry_weight")
    private String dryWeight;
    @SerializedName("heart_rate")
    private String heartRate;
    @SerializedName("prescription")
    private String prescription;
    @SerializedName("note")
    private String note;
    @SerializedName("frequency")
    private String frequency;
    /**
     * The anticoagulant_* group has getters only; the anticoagulation values that can be set live
     * separately in the anti_freezing_* fields below.
     */
    @SerializedName("anticoagulant")
    private String anticoagulant;
    @SerializedName("anticoagulant_drug")
    private String anticoagulantDrug;
    @SerializedName("anticoagulant_amount")
    private String anticoagulantAmount;
    @SerializedName("anticoagulant_dose")
    private String anticoagulantDose;
    @SerializedName("remark")
    private String remark;
    /**
     * Plan for normal dialysis; timeNormal is a Float so an absent value is null rather than 0.0.
     */
    @SerializedName("frequency_normal")
    private String frequencyNormal;
    @SerializedName("time_normal")
    private Float timeNormal;
    @SerializedName("model_normal")
    private String modelNormal;
    /**
     * The same three values for HDF, read together with the hdf flag.
     */
    @SerializedName("frequency_hdf")
    private String frequencyHdf;
    @SerializedName("time_hdf")
    private Float timeHdf;
    @SerializedName("model_hdf")
    private String modelHdf;
    /**
     * Only the text is stored; nothing in this class checks the flag or switches fields on it.
     */
    @SerializedName("hdf")
    private String hdf;
    /**
     * Anti-freezing type, detail and amount, the only anticoagulation data with setters.
     */
    @SerializedName("anti_freezing_type")
    private String antiFreezingType;
    @SerializedName("anti_freezing_detail")
    private String antiFreezingDetail;
    @SerializedName("anti_freezing_value")
    private Float antiFreezingValue;
    @SerializedName("vascular_location")
    private String vascularLocation;
    @SerializedName("vascular_type")
    private String vascularType;
    /**
     * Integer, not int, so a recipe without blood flow keeps null.
     */
    @SerializedName("blood_flow")
    private Integer bloodFlow;

    public String getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getWeight() {
        return weight;
    }

    public String getDialysisTime() {
        return dialysisTime;
    }

    public String getDryWeight() {
        return dryWeight;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getPrescription() {
        return prescription;
    }

    public String getNote() {
        return note;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getAnticoagulant() {
        return anticoagulant;
    }

    public String getAnticoagulantDrug() {
        return anticoagulantDrug;
    }

    public String getAnticoagulantAmount() {
        return anticoagulantAmount;
    }

    public String getAnticoagulantDose() {
        return anticoagulantDose;
    }

    public String getRemark() {
        return remark;
    }

    public String getFrequencyNormal() {
        return frequencyNormal;
    }

    public Float getTimeNormal() {
        return timeNormal;
    }

    public String getModelNormal() {
        return modelNormal;
    }

    public String getFrequencyHdf() {
        return frequencyHdf;
    }

    public Float getTimeHdf() {
        return timeHdf;
    }

    public String getModelHdf() {
        return modelHdf;
    }

    public String getHdf() {
        return hdf;
    }

    public String getAntiFreezingType() {
        return antiFreezingType;
    }

    public String getAntiFreezingDetail() {
        return antiFreezingDetail;
    }

    public Float getAntiFreezingValue() {
        return antiFreezingValue;
    }

    public String getVascularLocation() {
        return vascularLocation;
    }

    public String getVascularType() {
        return vascularType;
    }

    public Integer getBloodFlow() {
        return bloodFlow;
    }

    /**
     * Each setter overwrites its field exactly as given, null included, with no range or format
     * checks.
     */
    public void setHdf(String hdf) {
        this.hdf = hdf;
    }

    public void setFrequencyNormal(String frequencyNormal) {
        this.frequencyNormal = frequencyNormal;
    }

    public void setTimeNormal(Float timeNormal) {
        this.timeNormal = timeNormal;
    }

    public void setModelNormal(String modelNormal) {
        this.modelNormal = modelNormal;
    }

    public void setAntiFreezingType(String antiFreezingType) {
        this.antiFreezingType = antiFreezingType;
    }

    public void setAntiFreezingDetail(String antiFreezingDetail) {
        this.antiFreezingDetail = antiFreezingDetail;
    }

    public void setAntiFreezingValue(Float antiFreezingValue) {
        this.antiFreezingValue = antiFreezingValue;
    }

    public void setVascularLocation(String vascularLocation) {
        this.vascularLocation = vascularLocation;
    }

    public void setVascularType(String vascularType) {
        this.vascularType = vascularType;
    }

    public void setBloodFlow(Integer bloodFlow) {
        this.bloodFlow = bloodFlow;
    }

    public void setFrequencyHdf(String frequencyHdf) {
        this.frequencyHdf = frequencyHdf;
    }

    public void setTimeHdf(Float timeHdf) {
        this.timeHdf = timeHdf;
    }

    public void setModelHdf(String modelHdf) {
        this.modelHdf = modelHdf;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The dry weight is kept as the text it is shown with.
     */
    public void setDryWeight(Float dryWeight) {
        // String.valueOf turns 60.5f into "60.5" and 60f into "60.0", so a whole value gains a
        // trailing .0; null stays null, and Gson writes the field out as a JSON string.
        this.dryWeight = dryWeight == null ? null : String.valueOf(dryWeight);
    }
}
