package com.sellarel.doctor.api;

import com.sellarel.doctor.bean.MedicineBean;
import com.sellarel.doctor.team.drug.model.BarcodeResult;
import com.sellarel.doctor.team.drug.model.DrugCategory;
import com.sellarel.doctor.team.drug.model.DrugItem;
import com.sellarel.framework.task.ApiResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Several paths here carry two calls that differ only in their fields. /doctor/medicineCategory
 * returns the drug list, or medicines of one category when "category" is added.
 * /doctor/serviceMedicine reads medicines, or updates them when "updata" is added. Boxed Integer
 * and String fields are left out of the form when null, while primitive int fields are always
 * sent. Callers can omit messageid, syncid or serviceid by passing null only where the parameter
 * is boxed. The same form key takes different Java types across calls. syncid is a String in
 * sendInquiry and serviceid is a String in getMedicineRecord, so the caller formats those values.
 * The upload key is "updata" here, not "up_data" as in the coupon calls.
 */
public interface MedicineApi {

    /**
     * 查询用药列表。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id, doctorId or userId
     * @return 当前服务包的调用者的所有用药列表
     */
    @POST("/doctor/medicineCategory")
    @FormUrlEncoded
    Observable<List<DrugItem>> getMedicineCategories(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId,
            @Field("syncid") int syncId
    );

    /**
     * 搜索用药。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id
     * @param key       关键字
     * @return 用药信息
     */
    @POST("/doctor/medicineSearch")
    @FormUrlEncoded
    Observable<List<MedicineBean>> searchMedicines(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId,
            @Field("syncid") int syncId,
            @Field("key") String key
    );

    /**
     * 扫条形码配药。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id
     * @param barcode   条形码
     * @param updataStr 上转数据
     */
    @POST("/doctor/medicineBarcode")
    @FormUrlEncoded
    Observable<BarcodeResult> getMedicineByBarcode(@Field("access_token") String token,
                                                   @Field("serviceid") int serviceId,
                                                   @Field("syncid") int syncId,
                                                   @Field("barcode") String barcode,
                                                   @Field("updata") String updataStr
                                                   );

    /**
     * 提交问诊单
     * @param token     调用者的token
     * @param messageId 消息id
     * @param id id
     * @param syncId 会员id
     * @param serviceId 服务包id
     */
    @POST("/doctor/sendInquiry")
    @FormUrlEncoded
    Observable<ApiResult> sendInquiry(@Field("access_token") String token,
                                      @Field("messageid") Integer messageId,
                                      @Field("id") int id,
                                      @Field("syncid") String syncId,
                                      @Field("serviceid") Integer serviceId,
                                      @Field("isgroup") String isGroup);

    /**
     *
     * @param token token
     * @param messageId messageId
     * @param syncId syncId
     * @param serviceId serviceId
     * @param updata 上传数据
     */
    @POST("/doctor/serviceMedicine")
    @FormUrlEncoded
    Observable<ApiResult> updateServiceMedicines(@Field("access_token") String token,
                                                 @Field("messageid") Integer messageId,
                                                 @Field("syncid") Integer syncId,
                                                 @Field("serviceid") Integer serviceId,
                                                 @Field("updata") String updata);


    /**
     *
     * @param token token
     * @param messageId messageId
     * @param syncId syncId
     * @param serviceId serviceId
     */
    @POST("/doctor/serviceMedicine")
    @FormUrlEncoded
    Observable<ArrayList<MedicineBean>> getServiceMedicines(@Field("access_token") String token,
                                                            @Field("messageid") Integer messageId,
                                                            @Field("syncid") Integer syncId,
                                                            @Field("serviceid") Integer serviceId);


    @POST("/doctor/inquiryList")
    Observable<List<DrugCategory>> getInquiryList();

    /**
     *
     * @param token token
     * @param serviceId serviceId
     * @param syncId syncId
     * @param id id
     */
    @POST("/doctor/medicineRecord")
    @FormUrlEncoded
    Observable<MedicineBean> getMedicineRecord(@Field("access_token") String token,
                                               @Field("serviceid") String serviceId,
                                               @Field("syncid") int syncId,
                                               @Field("id") int id);

    /**
     * 根据服务id和分类id获取药物列表
     * @param token token
     * @param serviceId serviceId
     * @param syncId syncId
     * @param categoryId categoryId
     */
    @POST("/doctor/medicineCategory")
    @FormUrlEncoded
    Observable<List<MedicineBean>> getMedicinesByCategory(@Field("access_token") String token,
                                                          @Field("serviceid") int serviceId,
                                                          @Field("syncid") int syncId,
                                                          @Field("category") String categoryId);

    /**
     * Reports a drug that the look-up does not know: its maker, id (the scanned code) and a remark.
     */
    @POST("/doctor/medicineSubmit")
    @FormUrlEncoded
    Observable<ApiResult> submitMedicine(@Field("access_token") String token,
                                         @Field("serviceid") Integer serviceId,
                                         @Field("syncid") int syncId,
                                         @Field("company") String company,
                                         @Field("id") String id,
                                         @Field("remark") String remark);
}
