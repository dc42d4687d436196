/*
 * Holds the logged-in doctor's account and converts it to and from org.json objects. parse copies
 * into an existing Account only the keys that are present, so a partial answer can update a stored
 * account without wiping its other fields. toJson writes the same keys back, and its output parsed
 * into a new Account gives the same values. The getters expose the fields, and only the access
 * token can be changed after parsing.
 */
package com.sellarel.framework.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The logged-in doctor's account. Read from and written to JSON with these keys:
 * <pre>
 * id, doctorid (int), access_token, phone, nickname, realname, email, idcode, headportrait,
 * qrcode, hospital, department, title (String), authenticated (int, 0 = not authenticated),
 * activated, auditing, allowinvite (boolean; "Y"/"N", "1"/"0" and "true"/"false" are read too)
 * </pre>
 * An account that nobody is logged in to has id -1 and no access token.
 */
public class Account implements Serializable {

    /**
     * -1 marks an account with nobody logged in; parse keeps it when the JSON has no usable id.
     */
    private int id = -1;
    private int doctorId;
    private String accessToken;
    private String phone;
    private String nickname;
    private String realName;
    private String email;
    private String idcode;
    private String headPortRait;
    private String qrCode;
    private String hospital;
    private String department;
    private String title;
    /**
     * Stored as the server's number; 0 means not authenticated.
     */
    private int authenticated;
    private boolean activated;
    private boolean auditing;
    private boolean allowinvite;

    /**
     * Fills account with the keys that json holds; keys it lacks leave their field as it was.
     */
    public static void parse(JSONObject json, Account account) {
        // A null argument makes parse a no-op rather than throwing.
        if (json == null || account == null) {
            return;
        }
        // has() alone isn't enough: optInt falls back to the current value when the entry is null
        // or not a number, e.g. "id":"abc" leaves id at -1, while "id":"12" becomes 12.
        if (json.has("id")) account.id = json.optInt("id", account.id);
        if (json.has("doctorid")) account.doctorId = json.optInt("doctorid", account.doctorId);
        account.accessToken = readString(json, "access_token", account.accessToken);
        account.phone = readString(json, "phone", account.phone);
        account.nickname = readString(json, "nickname", account.nickname);
        account.realName = readString(json, "realname", account.realName);
        account.email = readString(json, "email", account.email);
        account.idcode = readString(json, "idcode", account.idcode);
        account.headPortRait = readString(json, "headportrait", account.headPortRait);
        account.qrCode = readString(json, "qrcode", account.qrCode);
        account.hospital = readString(json, "hospital", account.hospital);
        account.department = readString(json, "department", account.department);
        account.title = readString(json, "title", account.title);
        if (json.has("authenticated")) account.authenticated = json.optInt("authenticated", account.authenticated);
        // Booleans go through readBoolean, which accepts the several server spellings listed in
        // the class comment.
        account.activated = readBoolean(json, "activated", account.activated);
        account.auditing = readBoolean(json, "auditing", account.auditing);
        account.allowinvite = readBoolean(json, "allowinvite", account.allowinvite);
    }

    private static String readString(JSONObject json, String key, String fallback) {
        // A missing key or a JSON null keeps the fallback, so an explicit null cannot clear a
        // field.
        if (!json.has(key) || json.isNull(key)) {
            return fallback;
        }
        // optString turns non-string values into text, e.g. a numeric phone 138 becomes "138".
        return json.optString(key, fallback);
    }

    private static boolean readBoolean(JSONObject json, String key, boolean fallback) {
        if (!json.has(key) || json.isNull(key)) {
            return fallback;
        }
        // Any value becomes text first: JSON true gives "true" and number 1 gives "1", so both
        // read as true, while "N", "0", "no" or "false" read as false.
        String value = json.optString(key);
        return "Y".equalsIgnoreCase(value) || "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * The account as JSON, with the keys that parse reads.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("doctorid", doctorId);
            // org.json removes a key put with a null value, so unset strings are absent from the
            // output, and parse then leaves those fields as they were.
            json.put("access_token", accessToken);
            json.put("phone", phone);
            json.put("nickname", nickname);
            json.put("realname", realName);
            json.put("email", email);
            json.put("idcode", idcode);
            json.put("headportrait", headPortRait);
            json.put("qrcode", qrCode);
            json.put("hospital", hospital);
            json.put("department", department);
            json.put("title", title);
            json.put("authenticated", authenticated);
            json.put("activated", activated);
            json.put("auditing", auditing);
            json.put("allowinvite", allowinvite);
        } catch (JSONException e) {
            // On failure the keys written so far are still returned.
            e.printStackTrace();
        }
        return json;
    }

    public int getId() {
        return id;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getHeadPortRait() {
        return headPortRait;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public int getAuthenticated() {
        return authenticated;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isAuditing() {
        return auditing;
    }

    public boolean isAllowinvite() {
        return allowinvite;
    }
}
