package com.sellarel.doctor.team.patient.karte.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One field (module) of a medical record form: the key it is sent under, its title and its input
 * type.
 */
public class KarteModule implements Serializable {
    @SerializedName("key")
    public String key;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;

    /**
     * What the record editor is opened with: the form's modules, the record type and the ids.
     */
    public static class KarteModuleParams implements Serializable {
        public List<KarteModule> modules;
        public int type;
        public int serviceId;
        public int patientId;
    }
}
