/*
 * Declares the client's doctor-side HTTP API as a Retrofit interface. Every method sends a
 * form-encoded POST to a path under /doctor/ and returns an RxJava 1 Observable of the declared
 * bean, a paged wrapper, a list, ApiResult or a raw Gson JsonObject. All methods except
 * editProfile pass the session token as an access_token form field. editProfile takes one
 * @FieldMap, so the caller must put access_token into that map itself; Retrofit rejects a null
 * map, a null key or a null value there. Two endpoints are each bound twice: serviceMessagePost
 * and serviceNewUsers. The paged methods do not agree on parameter order, so positional Integer
 * arguments must be checked against each signature.
 */
package com.sellarel.doctor.api;

import com.google.gson.JsonObject;
import com.sellarel.doctor.bean.Doctor;
import com.sellarel.doctor.bean.ServiceInfo;
import com.sellarel.doctor.bean.ServiceItemDes;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.bean.IsReadValidation;
import com.sellarel.doctor.bean.ReadStatus;
import com.sellarel.doctor.bean.MessageBean;
import com.sellarel.doctor.bean.consult.TeamMessageGroup;
import com.sellarel.doctor.team.home.model.HomePageInfo;
import com.sellarel.doctor.team.home.model.MemberItem;
import com.sellarel.doctor.team.home.model.MeasureUserItem;
import com.sellarel.doctor.team.home.model.OffDrugItem;
import com.sellarel.doctor.team.home.model.PagedResponse;
import com.sellarel.doctor.team.home.model.TeamMemberItem;
import com.sellarel.doctor.team.member.result.SuspendInfo;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.data.bean.java.ServiceReservedInfo;
import com.sellarel.mcloud.data.bean.java.WXUserInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DoctorService {


    /**
     * 每次有新的推送时需要调用getNewCount接口，获取被标记需要更新的model，进行更新。 对应字段：
     * <pre>
     * newcount	今日新增孕妇测量数
     * unreadcount	团队消息未点开查看的个数
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/newCount")
    Observable<ReadStatus> getNewCount(@Field("access_token") String token);


    /**
     * 根据服务id获取服务详情
     * <pre>
     * 对应字段：
     * collectiontype	化验单收集方式
     * collection	化验单收集内容
     * isopen	“0”或者“1”，0代表关闭状态，1代表开启状态
     * price	钱
     * name	用药指导字段,7、8、9、10	若不是用药指导返回empty
     * up_date	用药指导和化验单修改日期
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceInfo")
    Observable<ServiceInfo> getServiceInfo(@Field("access_token") String token, @Field("serviceid") int serviceid);

    /**
     * 保存用药指导字段：当type=7、8、9、10的时候，才可以修改用药指导
     */
    @FormUrlEncoded
    @POST("/doctor/serviceSchedule")
    Observable<ApiResult> updateServiceSchedule(@Field("access_token") String token, @Field("serviceid") int serviceid, @Field("name") String name, @Field("up_data") String upData);

    /**
     * Sends serviceid and the open flag to /doctor/openVerify and returns only an ApiResult. open
     * is typed as a String, so the exact text the server receives is whatever the caller passes;
     * nothing here checks it. Because serviceid is a primitive int, the request cannot be made
     * without a service id. That differs from endpoints such as getServiceList, whose Integer
     * fields may be left out by passing null.
     */
    @FormUrlEncoded
    @POST("/doctor/openVerify")
    Observable<ApiResult> openVerify(@Field("access_token") String token, @Field("serviceid") int serviceid,
                                     @Field("open") String open);

    /**
     * 添加助理：当type=1和2的时候，才可以添加助理
     */
    @FormUrlEncoded
    @POST("/doctor/doctorAdd")
    Observable<ApiResult> addDoctor(@Field("access_token") String token, @Field("serviceid") int serviceid, @Field("username") String username, @Field("phone") String phone,
                                    @Field("gender") String gender);

    /**
     * 获取自己创建的团队和参与的团队列表
     */
    @FormUrlEncoded
    @POST("/doctor/serviceList")
    Observable<List<TeamReferBean>> getServiceList(@Field("access_token") String token, @Field("type") Integer type);

    /**
     * 获取团队消息
     */
    @FormUrlEncoded
    @POST("/doctor/doctorMessage")
    Observable<List<MessageBean>> getDoctorMessages(@Field("access_token") String token, @Field("limit") Integer limit, @Field("offset") Integer offset);

    /**
     * 获取未测量客户列表（服务100%在病历也为未测量）
     */
    @FormUrlEncoded
    @POST("/doctor/noRecordCount")
    Observable<PagedResponse<TeamMemberItem>> getNoRecordCount(@Field("access_token") String token, @Field("serviceid") Integer serviceid, @Field("offset") Integer offset, @Field("limit") Integer limit);

    /**
     * 搜索系统中的助理
     */
    @FormUrlEncoded
    @POST("/doctor/doctorSearch")
    Observable<List<Doctor>> searchDoctors(@Field("access_token") String token, @Field("limit") Integer limit, @Field("offset") Integer offset, @Field("keyword") String keyword);

    /**
     * 发布各团队的消息
     */
    @FormUrlEncoded
    @POST("/doctor/groupConsultPost")
    Observable<TeamMessageContainer.GroupConsultResult> postGroupConsult(@Field("access_token") String token, @Field("serviceid") Integer serviceid, @Field("syncid") Integer syncid, @Field("doctorids") String doctorids, @Field("content") String content, @Field("attach_content") String attach_content, @Field("attachment") String attachment);

    /**
     * 申请加入团队
     */
    @FormUrlEncoded
    @POST("/doctor/serviceApplyToJoin")
    Observable<ApiResult> applyToJoinService(@Field("access_token") String token, @Field("serviceid") Integer serviceid, @Field("reason") String reason);

    /**
     * 搜索系统中的团队
     */
    @FormUrlEncoded
    @POST("/doctor/serviceSearch")
    Observable<List<TeamReferBean>> searchServices(@Field("access_token") String token, @Field("keyword") String keyword);

    /**
     * 获取、编辑医生资料
     */
    @FormUrlEncoded
    @POST("/doctor/profile")
    Observable<Doctor> getProfile(@Field("access_token") String token, @Field("target") String target, @Field("serviceid") Integer serviceid);


    /**
     * 用户发送服务消息
     */
    @FormUrlEncoded
    @POST("/doctor/serviceMessagePost")
    Observable<ApiResult> postServiceMessage(@Field("access_token") String token, @Field("content") String content, @Field("messageid") Integer messageid, @Field("isclosed") String isclosed, @Field("attachment") String attachment, @Field("voice") String voice);

    /**
     * Posts to the same /doctor/serviceMessagePost path as postServiceMessage but with a different
     * set of form fields. It names the target by serviceid plus a String syncid and adds isgroup,
     * and it sends neither messageid nor isclosed. Which of the two methods a caller picks
     * therefore decides which fields the server sees on that endpoint. Any of the nullable
     * arguments passed as null is dropped from the body, so that field never reaches the server.
     */
    @FormUrlEncoded
    @POST("/doctor/serviceMessagePost")
    Observable<ApiResult> postServiceMessageWithSync(@Field("access_token") String token, @Field("content") String content, @Field("serviceid") Integer serviceid, @Field("syncid") String syncid, @Field("attachment") String attachment, @Field("voice") String voice, @Field("isgroup") String isgroup);

    /**
     * 获取团队的服务价格
     * <pre>
     * serviceid	服务id
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceItem")
    Observable<ServiceItemDes> getServiceItem(@Field("access_token") String token, @Field("serviceid") String serviceid, @Field("item_name") String item_name);

    /**
     * 申请创建服务
     * <pre>
     * title	标题
     * image	团队头像
     * monitor	血压计：1;血氧仪：2;胎心仪：4;血糖仪血脂仪：8;
     * description	团队介绍
     * collectiontype	化验单收集方式
     * collectioninfo	化验单收集内容
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceApplyToCreate")
    Observable<ApiResult> applyToCreateService(@Field("access_token") String token, @Field("title") String title, @Field("image") String image, @Field("monitor") Integer monitor, @Field("description") String description, @Field("collectiontype") Integer collectiontype, @Field("collectioninfo") String collectioninfo);


    /**
     * 提交认证申请
     * <pre>
     * attachment	图片附件名列表(没有则传empty)、
     * certnumber	执业证书编号(没有则传empty)
     * idcode	身份证号(没有则传empty)
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/applyPost")
    Observable<ApiResult> postApply(@Field("access_token") String token, @Field("attachment") String attachment, @Field("certnumber") String certnumber, @Field("idcode") String idcode);


    /**
     * 保存团队价格
     * <pre>
     * serviceid	服务id
     * item_name	item_name，item加下划线加1-10的数字,e.g.item_1,item_2...item_10
     * isopen	“0”或者“1”，0代表关闭状态，1代表开启状态
     * price	单位是分，999
     * name	用药指导修改
     * up_data	用药指导有错
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceItemPrice")
    Observable<ApiResult> updateServiceItemPrice(@Field("access_token") String token, @Field("serviceid") String serviceid, @Field("item_name") String item_name, @Field("isopen") String isopen, @Field("price") String price, @Field("name") String name, @Field("up_data") String up_data);

    /**
     * 编辑医生资料
     * <pre>
     * image	副本头像
     * gender	1为男性2为女性
     * address	str类型，家庭住址
     * description	str类型，简介
     * city	str类型，当前执业的城市
     * hospital	str类型，当前的医院
     * department	str类型，当前的临床科室
     * expertise	str类型，临床专长
     * doctorcode	str类型，国家级医系专业证书编号
     * idcode	str类型，国家级身份证编号
     * qrcode_ma	str类型，二维码专用base64编码，可不填
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/profileEdit")
    Observable<ApiResult> editProfile(@FieldMap Map<String, Object> params);

    /**
     * Takes nothing but the token and returns a ServiceReservedInfo bean from the shared mcloud
     * data package rather than a doctor bean. Because no serviceid is sent, the server can only
     * scope the result by the session that owns access_token. Callers cannot choose which service
     * the reserved information belongs to.
     */
    @FormUrlEncoded
    @POST("/doctor/serviceReservedInfo")
    Observable<ServiceReservedInfo> getServiceReservedInfo(@Field("access_token") String token);

    /**
     * Returns the read-validation state for one service as an IsReadValidation bean. serviceid is
     * a primitive int, so a caller holding an Integer id unboxes it before the call. If that
     * Integer is null, unboxing throws a NullPointerException on the calling side, before any
     * request is built.
     */
    @FormUrlEncoded
    @POST("/doctor/isReadValidation")
    Observable<IsReadValidation> checkReadValidation(
            @Field("access_token") String token,
            @Field("serviceid") int serviceid);


    /**
     * 编辑服务简介，profile和image,一起提交即可
     * <pre>
     * serviceid	服务id
     * description	服务描述
     * image	服务图片（修改必提交）
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceProfileEdit")
    Observable<ApiResult> editServiceProfile(
            @Field("access_token") String token,
            @Field("serviceid") int serviceid,
            @Field("description") String description,
            @Field("image") String image);
    /**
     * 获取团队详情
     * <pre>
     * serviceid	服务id
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceData")
    Observable<TeamReferBean> getServiceData(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid
    );

    /**
     * Pages through a service's members, wrapped in PagedResponse. The positional order is
     * serviceid, then offset, then limit. For example, getMemberCount(token, 5, 0, 20) asks
     * service 5 for 20 rows starting at row 0. Swapping the last two arguments still compiles,
     * because both are Integer, but it requests a different page.
     */
    @FormUrlEncoded
    @POST("/doctor/memberCount")
    Observable<PagedResponse<MemberItem>> getMemberCount(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid,
            @Field("offset") Integer offset,
            @Field("limit") Integer limit
    );
    /**
     * 修改病例收集类型并上传相应的内容
     * <pre>
     * serviceid	服务id
     * collectiontype	化验单收集方式
     * collectioninfo	化验单收集内容
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/collectionTypeModify")
    Observable<ApiResult> modifyCollectionType(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid,
            @Field("collectiontype") Integer collectiontype,
            @Field("collectioninfo") String collectioninfo
    );
    /**
     * 同意加入服务
     * <pre>
     * messageid	消息id
     * isaccepted	0或1，“0”代表拒绝加入，“1”代表同意加入
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceAgreeToJoin")
    Observable<ApiResult> agreeToJoinService(
            @Field("access_token") String token,
            @Field("messageid") Integer messageid,
            @Field("isaccepted") String isaccepted
    );

    /**
     * 验证团队名是否重复
     * <pre>
     * title	团队名
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceTitleUnique")
    Observable<ApiResult> checkServiceTitleUnique(
            @Field("access_token") String token,
            @Field("title") String title
    );


    /**
     * 获取新的测量数据
     * <pre>
     * serviceid	服务id('0'代表为医生客户拉取新身份认证未读医生列表),传0表示只拉取doctor认证。传1表示只拉取service认证，传其他值表示2个都拉取，需注意若传其他值时，必须保证service是创建的服务。
     * read_it	是否同时更新认证状态为已读, "1"代表更新, "0"代表不更新
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceNewUsers")
    Observable<List<Patient>> getServiceNewUsers(
            @Field("access_token") String token,
            @Field("serviceid") String serviceid,
            @Field("read_it") String read_it
    );
    /**
     * 保存暂停服务的信息
     * <pre>
     * serviceid	服务id
     * suspend	0或1，“0”代表停止服务，“1”代表启动服务
     * suspend_desc 团队状态描述
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceSuspend")
    Observable<SuspendInfo> suspendService(
            @Field("access_token") String token,
            @Field("serviceid") int serviceid,
            @Field("suspend") String suspend,
            @Field("suspend_desc") String suspend_desc
    );
    /**
     * 获取服务数据
     * <pre>
     * serviceid	服务id
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/homePage2")
    Observable<HomePageInfo> getHomePage(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid
    );
    /**
     * 获取最新测量
     * <pre>
     * serviceid	服务id(为0代表个人)
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/measureUser")
    Observable<PagedResponse<MeasureUserItem>> getMeasureUsers(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid,
            @Field("offset") Integer offset,
            @Field("limit") Integer limit
    );

    /**
     * Sends a String code with the token to /doctor/wxUserInfo and maps the reply into a
     * WXUserInfo bean. The code travels unchanged as a form field. Any lifetime or single-use rule
     * on it is enforced by the server, not by this client.
     */
    @FormUrlEncoded
    @POST("/doctor/wxUserInfo")
    Observable<WXUserInfo> getWxUserInfo(
            @Field("access_token") String token,
            @Field("code") String code
    );

    /**
     * 获取这次更新累积的新用户代码
     */
    @FormUrlEncoded
    @POST("/doctor/serviceNewUsers")
    Observable<JsonObject> getServiceNewUsersRaw(
            @Field("access_token") String token,
            @Field("serviceid") String serviceid,
            @Field("read_it") String read_it
    );
    /**
     * 保存用药指导字段：当type=7、8、9、10的时候，才可以修改用药指导
     * <pre>
     * serviceid	服务ID
     * remark	详细说明
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/serviceSchedule2")
    Observable<ApiResult> updateServiceRemark(
            @Field("access_token") String token,
            @Field("serviceid") int serviceid,
            @Field("remark") String remark,
            @Field("up_data") String upData
    );
    /**
     * 药物不良反应
     * <pre>
     * serviceid	服务ID
     * </pre>
     */
    @FormUrlEncoded
    @POST("/doctor/offDrugList")
    Observable<PagedResponse<OffDrugItem>> getOffDrugList(
            @Field("access_token") String token,
            @Field("serviceid") Integer serviceid,
            @Field("offset") Integer offset,
            @Field("limit") Integer limit
    );

    /**
     * Unlike getMemberCount, getMeasureUsers and getOffDrugList, this method takes limit before
     * offset, in the same order as getDoctorMessages and searchDoctors. A call written as
     * getGroupConsultList(token, 0, 20, 40) asks for 20 entries starting at offset 40 with filter
     * 0. Reusing the argument order of the other paged calls would swap the page size and the
     * starting offset. Retrofit matches each value to its field by annotation name, so only the
     * Java argument positions matter here.
     */
    @FormUrlEncoded
    @POST("/doctor/groupConsultList")
    Observable<TeamMessageGroup> getGroupConsultList(
            @Field("access_token") String token,
            @Field("filter") Integer filter,
            @Field("limit") Integer limit,
            @Field("offset") Integer offset
    );
}
