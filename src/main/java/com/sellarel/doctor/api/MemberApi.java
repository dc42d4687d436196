package com.sellarel.doctor.api;

import com.sellarel.doctor.bean.ArticleLink;
import com.sellarel.doctor.bean.CommentBean;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;
import com.sellarel.doctor.team.patient.cluster.model.MemberLabel;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.mcloud.data.bean.java.Patient;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MemberApi {

    /**
     * 获取入群申请用户列表。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @return 入群申请用户列表
     */
    @POST("/doctor/joinValidation")
    @FormUrlEncoded
    Observable<List<Patient>> getJoinValidations(@Field("access_token") String token,
                                                 @Field("serviceid") int serviceId
    );

    /**
     * 移除用户。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param syncId    会员id, doctorId or userId
     * @return api result
     */
    @POST("/doctor/memberDel")
    @FormUrlEncoded
    Observable<ApiResult> deleteMember(@Field("access_token") String token,
                                       @Field("serviceid") int serviceId,
                                       @Field("syncid") int syncId
    );

    /**
     * 获取以往问诊的备注列表。
     *
     * @param token     调用者的token
     * @param syncId    患者id
     * @param serviceId 服务包id
     * @param limit     最大加载条目数
     * @param offset    起始位置
     * @return 备注列表
     */
    @POST("/doctor/userRemark")
    @FormUrlEncoded
    Observable<List<CommentBean>> getUserRemarks(@Field("access_token") String token,
                                                 @Field("syncid") int syncId,
                                                 @Field("serviceid") int serviceId,
                                                 @Field("limit") Integer limit,
                                                 @Field("offset") Integer offset);


    /**
     * 备注用户。
     *
     * @param token      调用者的token
     * @param syncId     患者id
     * @param serviceId  服务包id
     * @param content    标签/评价内容
     * @param attachment 标签/评价附件
     * @return 评价结果
     */
    @POST("/doctor/userRemark")
    @FormUrlEncoded
    Observable<ApiResult> addUserRemark(@Field("access_token") String token,
                                        @Field("syncid") int syncId,
                                        @Field("serviceid") int serviceId,
                                        @Field("content") String content,
                                        @Field("attachment") String attachment
    );

    /**
     * 团队成员搜索。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param keyword   搜索关键字
     * @param limit     最大加载条目数
     * @param offset    起始位置
     * @param endTime   结束时间戳
     * @return 搜索结果
     */
    @POST("/doctor/serviceMemberSearch")
    @FormUrlEncoded
    Observable<List<Patient>> searchServiceMembers(@Field("access_token") String token,
                                                   @Field("serviceid") int serviceId,
                                                   @Field("limit") Integer limit,
                                                   @Field("offset") Integer offset,
                                                   @Field("end_time") Integer endTime,
                                                   @Field("keyword") String keyword
    );

    /**
     * 根据服务包id获取成员标签。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param fully     可选
     * @return 按服务包标签聚类
     */
    @POST("/doctor/memberLabels")
    @FormUrlEncoded
    Observable<List<MemberLabel>> getMemberLabels(@Field("access_token") String token,
                                                  @Field("serviceid") int serviceId,
                                                  @Field("fully") String fully
    );

    /**
     * 批量移动患者到其它组。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param groupId   组id
     * @param memberIds 患者数据
     * @return api result
     */
    @POST("/doctor/memberGroup")
    @FormUrlEncoded
    Observable<ApiResult> setMemberGroup(@Field("access_token") String token,
                                         @Field("serviceid") int serviceId,
                                         @Field("syncid") String groupId,
                                         @Field("data") String memberIds
    );

    /**
     * 打特征标签。
     *
     * @param token      调用者的token
     * @param serviceId  服务id
     * @param tagContent 标签内容
     * @param syncIds    用户id列表
     * @param updata     原标签
     * @return api result
     */
    @POST("/doctor/memberLabelSet")
    @FormUrlEncoded
    Observable<ApiResult> setMemberLabel(@Field("access_token") String token,
                                         @Field("serviceid") int serviceId,
                                         @Field("label") String tagContent,
                                         @Field("syncid_list") String syncIds,
                                         @Field("label_old") String updata
    );

    /**
     * 获取此服务下的Member信息
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @return 分组列表
     */
    @POST("/doctor/groupMember")
    @FormUrlEncoded
    Observable<List<ClusterGroup.ClusterItem>> getGroupMembers(@Field("access_token") String token,
                                                               @Field("serviceid") Integer serviceId);


    /**
     * 获取服务用户的动态菜单
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param type      类型
     */
    @POST("/doctor/serviceUserMenuDynamic")
    @FormUrlEncoded
    Observable<List<ArticleLink>> getServiceUserMenus(@Field("access_token") String token,
                                                      @Field("serviceid") Integer serviceId,
                                                      @Field("syncid") Integer syncId,
                                                      @Field("type") Integer type);


    /**
     * 根据条件，找到相关的用户。
     *
     * @param target    查找的对象
     * @param serviceId 服务包id
     */
    @POST("/doctor/userQuery")
    @FormUrlEncoded
    Observable<Patient> queryUser(@Field("access_token") String token,
                                  @Field("target") String target,
                                  @Field("serviceid") Integer serviceId
    );

    /**
     * 根据特征归类
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @return 分类结果
     */
    @POST("/doctor/profileLabel")
    @FormUrlEncoded
    Observable<List<ClusterGroup>> getProfileLabels(@Field("access_token") String token,
                                                    @Field("serviceid") int serviceId
    );

    /**
     * 群成员召唤入群。
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param messageId 群消息ID
     * @return api result
     */
    @POST("/doctor/call")
    @FormUrlEncoded
    Observable<ApiResult> callMember(@Field("access_token") String token,
                                     @Field("serviceid") int serviceId,
                                     @Field("messageid") int messageId
    );

    /**
     * 获取此服务下Group信息
     *
     * @param token     调用者的token
     * @param serviceId 服务包id
     * @param categoryId 分类id
     * @return 分组列表
     */
    @POST("/doctor/memberGroup")
    @FormUrlEncoded
    Observable<List<ClusterItem>> getMemberGroups(@Field("access_token") String token,
                                                  @Field("serviceid") int serviceId,
                                                  @Field("syncid") String categoryId);

    /**
     * 处理申请
     *
     * @param token      调用者的token
     */
    @POST("/doctor/handleApply")
    @FormUrlEncoded
    Observable<ApiResult> handleApply(@Field("access_token") String token,
                                      @Field("messageid") int messageId,
                                      @Field("isaccepted") String isAccepted);
}
