/*
 * Plain holder of one person's profile values, with a getter and a setter for each field and no
 * checks or derived values. Unset fields keep Java's defaults of zero, false and null. Because the
 * class is Serializable and keeps a Patient reference, serializing it also carries that patient,
 * minus the patient's transient pregnancy item.
 */
package com.sellarel.mcloud.data.bean.dbtable;

import com.sellarel.mcloud.data.bean.java.Patient;
import java.io.Serializable;

/**
 * A person whose measurements are taken on the detection screen, built from a patient.
 */
public class ContactPerson implements Serializable {
    private int id;
    private int contactPersonID;
    private String nickname;
    private String headPortraits;
    /**
     * Height and birthday are text, as in Patient, while age is a plain int that nothing here
     * derives from the birthday.
     */
    private String height;
    private String birthday;
    private int age;
    private String athleteType;
    private int serviceId;
    /**
     * Diabetes and gender are booleans here, while Patient stores them as text and turns them into
     * booleans in isDiabetes and isGender.
     */
    private boolean diabetes;
    private boolean gender;
    private Patient patient;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContactPersonID() {
        return contactPersonID;
    }

    public void setContactPersonID(int contactPersonID) {
        this.contactPersonID = contactPersonID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(String athleteType) {
        this.athleteType = athleteType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public boolean getDiabetes() {
        return diabetes;
    }

    public void setDiabetes(boolean diabetes) {
        this.diabetes = diabetes;
    }

    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }
}
