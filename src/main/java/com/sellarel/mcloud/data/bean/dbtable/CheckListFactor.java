package com.sellarel.mcloud.data.bean.dbtable;

import java.io.Serializable;

/**
 * One check sheet entered for a patient: when and how it was measured, its picture, remark and
 * the values of its factors as JSON.
 */
public class CheckListFactor implements Serializable {
    private String measureUID;
    private String valueDate;
    private String valueType;
    private String valueOrigin;
    private String uploadFile;
    private String readme;
    private String valueJson;

    public String getMeasureUID() {
        return measureUID;
    }

    public void setMeasureUID(String measureUID) {
        this.measureUID = measureUID;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueOrigin() {
        return valueOrigin;
    }

    public void setValueOrigin(String valueOrigin) {
        this.valueOrigin = valueOrigin;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getReadme() {
        return readme;
    }

    public void setReadme(String readme) {
        this.readme = readme;
    }

    public String getValueJson() {
        return valueJson;
    }

    public void setValueJson(String valueJson) {
        this.valueJson = valueJson;
    }

    /**
     * One factor of a check: its key, its display name, unit and the value entered.
     */
    public static class CheckFactor implements Serializable {
        public String name;
        public String cname;
        public String unit;
        public String value;
    }
}
