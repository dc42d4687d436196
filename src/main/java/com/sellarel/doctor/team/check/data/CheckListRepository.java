/*
 * Data side of check sheets. loadModules and loadFactors post form requests through a Retrofit
 * interface with the current account's token, and pass the results through ApiClient's
 * transformer. getOptions looks up a string-array resource by a name built from its arguments.
 * buildFactor and createFactor assemble a CheckListFactor for upload, packing the factor values
 * into one JSON array string.
 */
package com.sellarel.doctor.team.check.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.mcloud.data.bean.dbtable.CheckListFactor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Check sheets: the check modules and the factors of each (from the server), the choices of a
 * factor (a string array "check_options_<module>_<factor>", none for free text), and the sheets
 * built for upload.
 */
public class CheckListRepository {

    /**
     * Retrofit form-encoded POSTs whose answers Gson turns straight into lists of the listed
     * types.
     */
    interface CheckApi {
        @FormUrlEncoded
        @POST("/doctor/checkFactors")
        Observable<List<CheckListFactor.CheckFactor>> loadFactors(@Field("access_token") String token, @Field("moduleid") String moduleId);

        @FormUrlEncoded
        @POST("/doctor/checkModules")
        Observable<List<CheckModule>> loadModules(@Field("access_token") String token);
    }

    /** What a check sheet is entered under: a module with its factors, by id, and its title. */
    public static class CheckModule {
        /**
         * Gson fills id from the JSON key "moduleid". The id is what loadFactors takes as its
         * moduleId.
         */
        @SerializedName("moduleid")
        public String id;
        @SerializedName("title")
        public String title;
    }

    public static Observable<List<CheckModule>> loadModules() {
        return ApiClient.create(CheckApi.class)
                .loadModules(AccountProxy.getInstance().getCurrentAccount().getAccessToken())
                .compose(ApiClient.<List<CheckModule>>transformer());
    }

    public static Observable<List<CheckListFactor.CheckFactor>> loadFactors(String moduleId) {
        return ApiClient.create(CheckApi.class)
                .loadFactors(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), moduleId)
                .compose(ApiClient.<List<CheckListFactor.CheckFactor>>transformer());
    }

    public static String[] getOptions(Context context, String checkCode, String factor) {
        // getIdentifier returns 0 when no resource has the built name. For example, module "blood"
        // and factor "hb" look up check_options_blood_hb, and if that is absent the method returns
        // null.
        int id = context.getResources().getIdentifier("check_options_" + checkCode + "_" + factor, "array", context.getPackageName());
        return id == 0 ? null : context.getResources().getStringArray(id);
    }

    /** A custom check: one item with its value and unit, measured at a hospital. */
    public static CheckListFactor buildFactor(String name, String item, String value, String unit, Date date) {
        // The single factor uses the item text as both name and cname. The name argument becomes
        // the value origin, the module id is "custom", and the picture and remark are both null.
        CheckListFactor.CheckFactor factor = new CheckListFactor.CheckFactor();
        factor.name = item;
        factor.cname = item;
        factor.value = value;
        factor.unit = unit;
        return createFactor(Collections.singletonList(factor), null, name, date, "custom", null);
    }

    /**
     * Each factor becomes one object with name, cname, unit and value. The whole array is stored
     * as text in valueJson. An empty factor list gives "[]".
     */
    public static CheckListFactor createFactor(List<CheckListFactor.CheckFactor> factors, String picture, String hospital, Date date, String moduleId, String remark) {
        JSONArray values = new JSONArray();
        try {
            for (CheckListFactor.CheckFactor factor : factors) {
                // JSONObject.put with a null value removes that key, so a factor with no unit or
                // value is written without that key.
                values.put(new JSONObject().put("name", factor.name).put("cname", factor.cname)
                        .put("unit", factor.unit).put("value", factor.value));
            }
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, and the keys here are
            // literals. Any failure is rethrown unchecked instead of being returned.
            throw new IllegalStateException(e);
        }
        CheckListFactor sheet = new CheckListFactor();
        // A new random UUID for every call, so two sheets built from identical input still get
        // different measure ids.
        sheet.setMeasureUID(UUID.randomUUID().toString());
        // Uses a 24-hour clock to the second. No time zone is set, so the device's default zone
        // applies.
        sheet.setValueDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
        sheet.setValueType(moduleId);
        sheet.setValueOrigin(hospital);
        sheet.setUploadFile(picture);
        sheet.setReadme(remark);
        sheet.setValueJson(values.toString());
        return sheet;
    }
}
