/*
 * Holds a doctor's profile read from JSON by Gson, where each annotated field is filled from the
 * key named in its annotation. As a Serializable object, a whole instance can also be written and
 * read with Java serialization.
 */
package com.sellarel.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Doctor implements Serializable {
    /**
     * Static, so Gson skips it by default and it is not part of the serialized state.
     */
    public static final String TAG = Doctor.class.getSimpleName();
    @SerializedName(value = "doctorid")
    public int doctorId;
    @SerializedName(value = "hospital")
    public String hospital;
    @SerializedName(value = "department")
    public String department;
    @SerializedName(value = "gender")
    public String gender;
    @SerializedName(value = "birthday")
    public String birthday;
    @SerializedName(value = "phone")
    public String phone;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "specialty")
    public String specialty;
    @SerializedName(value = "logintime")
    public long loginTime;
    @SerializedName(value = "createtime")
    public long createTime;
    /**
     * Gson fills this from either "avatar" or "imagefile", and writes it back out only as
     * "avatar".
     */
    @SerializedName(value = "avatar", alternate = "imagefile")
    public String avatar;
    /**
     * Gson reads "name" or "username" into this field and writes it only as "name".
     */
    @SerializedName(value = "name", alternate = "username")
    public String name;
    @SerializedName(value = "isauthent")
    public String authent;
    @SerializedName(value = "ismember")
    public String member;
    @SerializedName(value = "is_owner")
    public String owner;

    /**
     * These two fields have no annotation, so Gson matches them by their own field names, "remark"
     * and "otherInfo".
     */
    public String remark;
    public String otherInfo;

    @Override
    public String toString() {

        // Each value is labelled with its JSON key rather than the Java field name; for example,
        // doctorId prints as "doctorid=".
        return "Doctor{" +
                "doctorid=" + doctorId +
                ", hospital='" + hospital + '\'' +
                ", department='" + department + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", specialty='" + specialty + '\'' +
                ", logintime=" + loginTime +
                ", createtime=" + createTime +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", isauthent='" + authent + '\'' +
                ", ismember='" + member + '\'' +
                '}';
    }

}
