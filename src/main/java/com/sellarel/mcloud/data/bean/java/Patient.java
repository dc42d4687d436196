/*
 * Maps the server's patient JSON onto fields through Gson @SerializedName keys and turns several
 * text flags into booleans, where only the exact value "Y" counts as true. parse refreshes an
 * existing instance in place from a new response by copying every annotated field, so the locally
 * set access token and the pregnancy item survive. The nested types hold the ECG record, the extra
 * profile values and the questionnaire, and PregnantItem.prase reads the extra values into an
 * ordered map from label resource to value. The remaining nested classes are plain event payloads
 * with public fields.
 */
package com.sellarel.mcloud.data.bean.java;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sellarel.base.R;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A patient of a team (service), filled by Gson from the server's JSON and carried between
 * screens as a Serializable extra.
 */
public class Patient implements Serializable {
    public static final String TAG = Patient.class.getSimpleName();

    /**
     * Gson reads the id from either "syncid" or "id", taking the last one present when both
     * appear, and writes it back as "syncid".
     */
    @SerializedName(value = "syncid", alternate = "id")
    private int id;
    @SerializedName("serviceid")
    private int serviceId;
    @SerializedName("otherid")
    private int otherId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("username")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone")
    private String phone;
    @SerializedName("idcard")
    private String idCard;
    @SerializedName("gender")
    private String gender;
    @SerializedName("birthday")
    private String birthDay;
    @SerializedName("tall")
    private String tall;
    @SerializedName("weight")
    private String weight;
    @SerializedName("athletetype")
    private String athletetype;
    @SerializedName("diabetes")
    private String diabetes;
    @SerializedName("jointime")
    private int joinTime;
    @SerializedName("isnew")
    private String isNew;
    @SerializedName("ismember")
    private String member;
    @SerializedName("isapplying")
    private String applying;
    @SerializedName("isecging")
    private String isecging;
    @SerializedName("ecgdata")
    private EcgData ecgData;
    @SerializedName("url")
    private String url;
    @SerializedName("qrcode")
    public String qrcode;
    @SerializedName("exts")
    private Exts exts;
    @SerializedName("service_iscare")
    private String serviceIscare;
    @SerializedName("service_pid")
    private String servicePid;
    @SerializedName("service_summary")
    private String serviceSummary;
    @SerializedName("service_disease")
    private String serviceDisease;
    @SerializedName("service_consult")
    private String serviceConsult;
    @SerializedName("consult_content")
    private String consultContent;
    @SerializedName("consult_attachment")
    private String consultAttachment;
    @SerializedName("service_manage_content")
    private ServiceManageContent serviceManageContent;
    @SerializedName("show_pd")
    private String showPd;
    @SerializedName("show_hd")
    private String showHd;
    @SerializedName("messageid")
    private int messageId;

    /**
     * Not annotated, so parse leaves it untouched; Gson would still map it under its field name
     * "accessToken".
     */
    private String accessToken;
    /**
     * Transient, so both Java serialization and Gson drop it, and it has to be set again, for
     * example from PregnantItem.prase, after either.
     */
    private transient PregnantItem pregnantItem;

    /**
     * Fills patient in place from the JSON object of a response; a null object changes nothing.
     */
    public static void parse(JSONObject object, Patient patient) {
        if (object == null || patient == null) {
            return;
        }
        // Parses into a fresh instance first, so a key missing from the response still overwrites
        // the target's field with Gson's default: null for strings and objects, 0 for ints.
        Patient parsed = new Gson().fromJson(object.toString(), Patient.class);
        // Walks only the fields that Patient itself declares. The nested ecgData, exts and
        // serviceManageContent are copied as whole references, not merged field by field.
        for (Field field : Patient.class.getDeclaredFields()) {
            // Skips static fields such as TAG and the unannotated accessToken and pregnantItem, so
            // values set locally survive a refresh.
            if (Modifier.isStatic(field.getModifiers()) || !field.isAnnotationPresent(SerializedName.class)) {
                continue;
            }
            try {
                // setAccessible is needed because almost every field is private. The copy stops at
                // the first failure, and fields copied before it stay overwritten.
                field.setAccessible(true);
                field.set(patient, field.get(parsed));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setOtherId(int otherId) {
        this.otherId = otherId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The nickname, or the user name when there is no nickname.
     */
    public String getDisplayName() {
        // Falls back whenever the nickname is null or empty; the user name may itself be null.
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * True for a male patient.
     */
    public boolean isGender() {
        // True only on an exact match with the stored text; null or any other value gives false.
        return TextUtils.equals("男", gender);
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Whole years since the birthday (yyyy-MM-dd), or null when there is no readable birthday.
     */
    public String getDisplayAge() {
        // A null or empty birthday returns null before any parsing.
        if (TextUtils.isEmpty(birthDay)) {
            return null;
        }
        Date date;
        try {
            // Text that SimpleDateFormat cannot parse from its start returns null rather than
            // throwing.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthDay);
        } catch (ParseException e) {
            return null;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(date);
        Calendar now = Calendar.getInstance();
        // Starts from the difference in calendar years and subtracts one while this year's
        // birthday is still ahead. For example, born in month 6 on day 15 and checked in month 6
        // on day 14 with a year difference of 34 gives 33.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return String.valueOf(Math.max(age, 0));
    }

    public String getTall() {
        return tall;
    }

    public void setTall(String tall) {
        this.tall = tall;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAthletetype() {
        return athletetype;
    }

    public void setAthletetype(String athletetype) {
        this.athletetype = athletetype;
    }

    /**
     * Like the other flags here, only the exact string "Y" is true; null, lowercase or any other
     * value is false.
     */
    public boolean isDiabetes() {
        return TextUtils.equals("Y", diabetes);
    }

    public int getJoinTime() {
        return joinTime;
    }

    public String getIsNew() {
        return isNew;
    }

    public boolean isMember() {
        return TextUtils.equals("Y", member);
    }

    public boolean isApplying() {
        return TextUtils.equals("Y", applying);
    }

    public String getIsecging() {
        return isecging;
    }

    public EcgData getEcgData() {
        return ecgData;
    }

    public String getUrl() {
        return url;
    }

    public Exts getExts() {
        return exts;
    }

    /**
     * Creates the exts object on demand, so a patient parsed without "exts" can still take a labor
     * value.
     */
    public void setLabor(String labor) {
        if (exts == null) {
            exts = new Exts();
        }
        exts.labor = labor;
    }

    public boolean isCare() {
        return TextUtils.equals("Y", serviceIscare);
    }

    public void setServiceIscare(String serviceIscare) {
        this.serviceIscare = serviceIscare;
    }

    public String getServicePid() {
        return servicePid;
    }

    public void setServicePid(String servicePid) {
        this.servicePid = servicePid;
    }

    public String getServiceSummary() {
        return serviceSummary;
    }

    public void setServiceSummary(String serviceSummary) {
        this.serviceSummary = serviceSummary;
    }

    public String getServiceDisease() {
        return serviceDisease;
    }

    public String getServiceConsult() {
        return serviceConsult;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public String getConsultAttachment() {
        return consultAttachment;
    }

    public ServiceManageContent getServiceManageContent() {
        return serviceManageContent;
    }

    public boolean isShowPd() {
        return TextUtils.equals("Y", showPd);
    }

    public boolean isShowHd() {
        return TextUtils.equals("Y", showHd);
    }

    public int getMessageId() {
        return messageId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public PregnantItem getPregnantItem() {
        return pregnantItem;
    }

    public void setPregnantItem(PregnantItem pregnantItem) {
        this.pregnantItem = pregnantItem;
    }

    /**
     * The running ECG record of a patient.
     */
    public static class EcgData implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("duration")
        private String duration;
        @SerializedName("iduration")
        private int iDuration;
        @SerializedName("events")
        private String events;

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }

        public int getiDuration() {
            return iDuration;
        }

        public String getEvents() {
            return events;
        }
    }

    /**
     * Extra profile values: the labor code and the pregnancy values.
     */
    public static class Exts implements Serializable {
        @SerializedName("labor")
        private String labor;
        @SerializedName("pregnancy_weight")
        private String pregnancyWeight;
        @SerializedName("baby_birthday")
        private String babyBirthday;
        @SerializedName("memses")
        private String memses;
        @SerializedName("prebornday")
        private String prebornday;
        @SerializedName("baby_weight")
        private String babyWeight;
        @SerializedName("avg_circle")
        private String avgCircle;
        @SerializedName("bornweek")
        private String bornweek;
        @SerializedName("baby_tall")
        private String babyTall;
        @SerializedName("avg_length")
        private String avgLength;
        @SerializedName("baby_hs")
        private String babyHs;

        public String getLabor() {
            return labor;
        }
    }

    /**
     * The questionnaire that manages the patient in this service.
     */
    public static class ServiceManageContent implements Serializable {
        @SerializedName("type")
        public String type;
        @SerializedName("title")
        public String title;
    }

    /**
     * The pregnancy values of a patient, keyed by the string resource that labels each.
     */
    public static class PregnantItem implements Serializable {
        /**
         * LinkedHashMap keeps the order of the put calls in prase, which is the display order.
         */
        private final LinkedHashMap<Integer, String> map = new LinkedHashMap<>();

        /**
         * Collects the non-empty pregnancy values of the patient's exts, in display order.
         */
        public static PregnantItem prase(Patient patient) {
            PregnantItem item = new PregnantItem();
            // A null patient or missing exts yields an empty item rather than null.
            Exts exts = patient == null ? null : patient.getExts();
            if (exts != null) {
                // Reads the private Exts fields directly, which Java allows between classes nested
                // in the same outer class.
                item.put(R.string.pregnancy_weight, exts.pregnancyWeight);
                item.put(R.string.pregnant_baby_birthday, exts.babyBirthday);
                item.put(R.string.pregnant_memses, exts.memses);
                item.put(R.string.prebornday, exts.prebornday);
                item.put(R.string.pregnant_baby_weight, exts.babyWeight);
                item.put(R.string.pregnant_avg_circle, exts.avgCircle);
                item.put(R.string.pregnant_bornweek, exts.bornweek);
                item.put(R.string.pregnant_baby_tall, exts.babyTall);
                item.put(R.string.pregnant_avg_length, exts.avgLength);
                item.put(R.string.pregnant_baby_hs, exts.babyHs);
            }
            return item;
        }

        private void put(int label, String value) {
            // Null and empty values are left out, so the map holds only entries that have a value
            // to show.
            if (!TextUtils.isEmpty(value)) {
                map.put(label, value);
            }
        }

        /**
         * Returns the live map rather than a copy, so changes made by the caller show in this
         * item.
         */
        public LinkedHashMap<Integer, String> getMap() {
            return map;
        }
    }

    /**
     * Posted when a patient was added or the patient list must be reloaded.
     */
    public static class AddPatient {
        public int addPatientOk;
        public int flashList;
    }

    /**
     * Posted when a patient's record was changed on the server; changeOk 0 asks for a reload.
     */
    public static class ChangePatientRec {
        public int changeOk;
    }

    /**
     * Posted with the basic values of a patient that were changed.
     */
    public static class ChangePatientInfo {
        public String tall;
        public String birthday;
        public String gender;
        public String athletetype;
    }
}
