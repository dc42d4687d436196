package com.sellarel.doctor.api;

import com.sellarel.doctor.bean.ServiceScenario;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Two paths each serve two calls, and only the fields sent differ. /doctor/serviceCoupon lists
 * coupons with token and service id, and adds up_data to append. /doctor/serviceCouponSend lists
 * sent coupons with token, service id and member id, and adds up_data and remark to send. Every id
 * here is a primitive int, so it is always sent, even as 0.
 */
public interface ServiceCouponApi {

    /**
     * 根据服务包ID，获取服务包优惠券列表。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @return 服务策略列表
     */
    @POST("/doctor/serviceCoupon")
    @FormUrlEncoded
    Observable<List<ServiceScenario>> getServiceCoupons(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId
    );

    /**
     * 根据服务包id，获取已发放的优惠券。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id
     * @return 已发放的优惠券信息
     */
    @POST("/doctor/serviceCouponSend")
    @FormUrlEncoded
    Observable<List<ServiceScenario.ScenarioItem>> getServiceCouponSends(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId,
            @Field("syncid") int syncId
    );

    /**
     * 根据服务包id，发放优惠券。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id
     * @param updata    上转数据，优惠券列表
     * @param remark    备注
     * @return api result
     */
    @POST("/doctor/serviceCouponSend")
    @FormUrlEncoded
    Observable<ApiResult> sendServiceCoupon(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId,
            @Field("syncid") int syncId,
            @Field("up_data") String updata,
            @Field("remark") String remark
    );

    /**
     * 追加优惠券
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param updata    上转数据，优惠券列表
     * @return api result
     */
    @POST("/doctor/serviceCoupon")
    @FormUrlEncoded
    Observable<ApiResult> updateServiceCoupon(
            @Field("access_token") String token,
            @Field("serviceid") int serviceId,
            @Field("up_data") String updata
    );

}
