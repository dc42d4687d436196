/*
 * Client-side calls for the team messaging screens. Most methods build a TeamService proxy through
 * ApiClient and pass its Observable through the shared result transformer. loadTeamMessages and
 * loadMessage instead run a blocking task on the io scheduler inside an Observable.just(1) chain,
 * then map the NetworkResult, showing an error toast for non-zero codes. sendTeamMessage runs a
 * SendMessageTask behind a progress dialog and reports success over EventBus. The build*Items
 * methods assemble the chat menu entries in a fixed order.
 */
package com.sellarel.doctor.team.controller;

import android.content.Context;

import com.sellarel.CloudApplication;
import com.sellarel.doctor.api.TeamService;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.consult.TeamMessageGroup;
import com.sellarel.doctor.bean.MessageBean;
import com.sellarel.doctor.bean.ReadStatus;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.task.SendMessageTask;
import com.sellarel.doctor.task.LoadMessageTask;
import com.sellarel.doctor.task.TeamMessageListTask;
import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.NetworkResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.TaskHost;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.mcloud.util.ErrorToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class TeamMessageApi {

    /**
     * 医生获取团队消息列表
     */
    public static Observable<TeamMessageContainer.MessageResult> loadTeamMessages(final String token, Object... args) {
        // The task is built at once but sent only when the returned Observable is subscribed, and
        // every new subscription calls request() on this same task again.
        final TeamMessageListTask task = new TeamMessageListTask(token, args);

        // just(1) is only a trigger that lets request() run inside the chain; subscribeOn below
        // moves that blocking call onto the io scheduler.
        return Observable.just(1)
                .map(new Func1<Integer, ApiResult>() {

                    @Override
                    public ApiResult call(Integer integer) {
                        return task.request();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<ApiResult, TeamMessageContainer.MessageResult>() {

                    @Override
                    public TeamMessageContainer.MessageResult call(ApiResult apiResult) {
                        // The cast assumes request() returns a NetworkResult; any other ApiResult
                        // type throws ClassCastException here, and the chain delivers it to the
                        // subscriber as onError.
                        NetworkResult response = (NetworkResult) apiResult;
                        int code = response.getErrorCode();
                        TeamMessageContainer.MessageResult result = new TeamMessageContainer.MessageResult();
                        // The result starts as a failure, so any code other than 0 passes on with
                        // only the error code set and no parsed messages, team or order info.
                        result.success = false;
                        result.setErrorCode(code);
                        switch (code) {
                            // 0 means success
                            case 0:
                                result.messages = TeamMessageContainer.MessageFactory.parseMessages(response.getResponse());
                                result.teamInfo = TeamMessageContainer.parseTeamInfo(response.getResponse());
                                result.orderInfo = TeamMessageContainer.parseOrderInfo(response.getResponse());
                                result.success = true;
                                // Paging values are read back from the caller's varargs, so args
                                // must hold at least five elements with Integers at positions 1, 3
                                // and 4. Fewer elements throw ArrayIndexOutOfBoundsException, and
                                // other types throw ClassCastException, both reaching the
                                // subscriber as onError.
                                result.start = (Integer) args[1];
                                result.direction = (Integer) args[4];
                                result.length = (Integer) args[3];
                                break;
                            default:
                                result.success = false;
                                break;
                        }
                        return result;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<TeamMessageContainer.MessageResult, TeamMessageContainer.MessageResult>() {
                    @Override
                    public TeamMessageContainer.MessageResult call(TeamMessageContainer.MessageResult messageResult) {
                        // This step runs after observeOn(mainThread), so the toast is raised on
                        // the UI thread; the result is passed on unchanged whether it succeeded or
                        // not.
                        if (messageResult.getErrorCode() != 0) {
                            ErrorToastUtil.show(CloudApplication.getInstance().getApplicationContext(), messageResult.getErrorCode());
                        }
                        return messageResult;
                    }
                });
    }

    /**
     * Paged request using start and length; the transformed body is emitted as a TeamMessageGroup.
     */
    public static Observable<TeamMessageGroup> queryDoctorInfo(String token, Integer orderId, Integer start,
                                                               Integer length) {
        return ApiClient.createService(TeamService.class).queryDoctorInfo(
                token,
                orderId,
                start,
                length
        ).compose(ApiClient.resultTransformer());
    }


    /**
     * Fetches one message by id and turns it into the matching TeamMessageBase subclass. It emits
     * null when the server code is non-zero or parsing fails, so subscribers must handle a null
     * value.
     */
    public static Observable<TeamMessageContainer.TeamMessageBase> loadMessage(String token, final int id, final int orderId) {
        final LoadMessageTask task = new LoadMessageTask(token, id);
        return Observable.just(1)
                .map(new Func1<Integer, NetworkResult>() {
                    @Override
                    public NetworkResult call(Integer integer) {
                        // requestSync blocks, which is why subscribeOn(io) follows; the cast
                        // assumes the task yields a NetworkResult.
                        return (NetworkResult) task.requestSync();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<NetworkResult, TeamMessageContainer.TeamMessageBase>() {
                    @Override
                    public TeamMessageContainer.TeamMessageBase call(NetworkResult response) {
                        // Unlike loadTeamMessages, this parsing runs after observeOn, so the JSON
                        // work happens on the main thread.
                        TeamMessageContainer.TeamMessageBase mb = null;
                        int code = response.getErrorCode();
                        switch (code) {
                            case 0:
                                try {
                                    JSONObject jsonObject = response.getResponse();
                                    // msgtype selects the concrete message class; if the key is
                                    // missing, getInt throws JSONException, which the catch below
                                    // turns into a null result.
                                    int type = jsonObject.getInt("msgtype");
                                    mb = TeamMessageContainer.createMessage(type);
                                    // parse receives the fresh instance and its return value
                                    // replaces mb; if createMessage returned null, this line would
                                    // throw NullPointerException, which is also caught below.
                                    mb = mb.parse(mb, jsonObject);//解析response
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mb = null;
                                }
                                break;
                            default:
                                // On a failure code a toast is shown and mb stays null.
                                ErrorToastUtil.show(CloudApplication.getInstance().getApplicationContext(), code);
                                break;
                        }
                        return mb;
                    }
                });
    }

    /**
     * Same request as submitReply, but the caller's extra is forwarded; helpAction true is sent as
     * "Y" and false as "N".
     */
    public static Observable<ApiResult> submitReplyWithExtra(String token, int teamId, String content, String caseId, boolean helpAction, String extra) {
        return ApiClient.createService(TeamService.class).submitReply(
                token,
                content,
                teamId,
                helpAction ? "Y" : "N",
                caseId,
                extra
        ).compose(ApiClient.resultTransformer());
    }

    /**
     * Sends null in the extra position; helpAction true becomes "Y" and false becomes "N".
     */
    public static Observable<ApiResult> submitReply(String token, int teamId, String content, String caseId, boolean helpAction) {
        return ApiClient.createService(TeamService.class).submitReply(
                token,
                content,
                teamId,
                helpAction ? "Y" : "N",
                caseId,
                null
        ).compose(ApiClient.resultTransformer());
    }

    /**
     * 标记咨询记录状态
     */
    public static Observable<ApiResult> submitRecord(String token, String flag, Integer orderId, String group, String option, String chatId) {
        // The last field is fixed to "N"; submitRecordWithFlag sends the caller's value in that
        // position instead.
        return ApiClient.createService(TeamService.class).submitRecord(
                token,
                flag,
                orderId,
                group,
                option,
                chatId,
                "N"
        ).compose(ApiClient.resultTransformer());
    }

    /**
     * 标记咨询记录状态
     */
    public static Observable<ApiResult> submitRecordWithFlag(String token, String flag, Integer orderId, String group, String option, String chatId, String fu) {
        return ApiClient.createService(TeamService.class).submitRecord(
                token,
                flag,
                orderId,
                group,
                option,
                chatId,
                fu
        ).compose(ApiClient.resultTransformer());
    }

    /**
     * 发送团队消息
     */
    public static Observable<TeamMessageContainer.GroupConsultResult> submitTeamMessage(String token, Integer oId, Integer type,
                                                                                        String option, String extra, String extra2, String extra3) {
        return ApiClient.createService(TeamService.class).submitTeamMessage(
                token,
                oId,
                type,
                option,
                extra,
                extra2,
                extra3
        ).compose(ApiClient.resultTransformer());
    }

    public static Observable<List<MessageBean>> queryMessageList(String token, Integer start, Integer length) {
        return ApiClient.createService(TeamService.class).queryMessageList(
                token,
                start,
                length
        ).compose(ApiClient.resultTransformer());
    }

    public static Observable<ApiResult> queryTeamStatus(String token, Integer orderId, String group) {
        return ApiClient.createService(TeamService.class).queryTeamStatus(token, orderId, group)
                .compose(ApiClient.resultTransformer());
    }

    public static Observable<ReadStatus> queryTeamInfo(String token) {
        return ApiClient.createService(TeamService.class).queryTeamInfo(token)
                .compose(ApiClient.resultTransformer());
    }


    /**
     * Uses the task framework rather than Rx: a SimpleDialogProgress showing "发送中..." is attached
     * as the task's progress, and the TaskHost callback handles the result. Nothing is returned,
     * and success is announced only through a MessageSentEvent on the default EventBus.
     */
    public static void sendTeamMessage(Context context, String token, final Integer teamId, final Integer helpAction, String content) {
        SendMessageTask task = new SendMessageTask(token, teamId, helpAction, content);
        SimpleDialogProgress progressDialog = new SimpleDialogProgress(context, "发送中...");
        task.setProgress(progressDialog);
        task.setTaskHost(new TaskHost() {
            @Override
            public void onPostExecute(int code, ApiResult result) {
                // The base TaskHost handling runs first, before this result is inspected.
                super.onPostExecute(code, result);
                // The cast assumes the task delivers a NetworkResult.
                NetworkResult response = (NetworkResult) result;
                int respCode = response.getErrorCode();
                switch (respCode) {
                    case 0:
                        TeamMessageContainer.MessageSentEvent event = new TeamMessageContainer.MessageSentEvent();
                        // A null or non-positive helpAction gives type 2; for example helpAction 1
                        // gives type 1, while 0 or null gives type 2.
                        if (helpAction != null && helpAction > 0) {
                            event.type = 1;
                        } else {
                            event.type = 2;
                        }
                        EventBus.getDefault().post(event);
                        break;
                    default:
                        // Any non-zero code shows a toast and posts no event.
                        ErrorToastUtil.show(CloudApplication.getInstance().getApplicationContext(), respCode);
                        break;
                }
            }
        });
        task.execute();
    }

    /**
     * Delegates to buildServiceItems with voice disabled, so item 9 never appears here.
     */
    public static List<MoreMenuProvider.MoreMenuItem> buildServiceItemsByType(boolean enableFutou, boolean hasPlan, int type) {
        return buildServiceItems(enableFutou, hasPlan, false, type);
    }

    /**
     * Adds items in the order 2, 4, 5, 8, 3, 9, skipping 4, 5 and 9 when their flags are false.
     * With all three flags false the list is 2, 8, 3. Unlike buildServiceItems it has no chat-type
     * branch, and it includes item 8 but not items 1 or 6.
     */
    public static List<MoreMenuProvider.MoreMenuItem> buildDefaultServiceItems(boolean enableFutou, boolean hasPlan, boolean enableIm) {

        List<MoreMenuProvider.MoreMenuItem> items = new ArrayList<>();
        items.add(MoreMenuProvider.MoreMenuItem.create(2,
                R.string.msg_use_drug,
                R.drawable.service_pills));

        if (enableFutou) {
            items.add(MoreMenuProvider.MoreMenuItem.create(4,
                    R.string.msg_futou,
                    R.drawable.service_ft));
        }

        if (hasPlan) {
            items.add(MoreMenuProvider.MoreMenuItem.create(5,
                    R.string.msg_xuetou,
                    R.drawable.service_xt));
        }

        items.add(MoreMenuProvider.MoreMenuItem.create(8,
                R.string.msg_xuanjiao,
                R.drawable.doctalk_paper));
        items.add(MoreMenuProvider.MoreMenuItem.create(3,
                R.string.msg_qa_table,
                R.drawable.service_table));

        if (enableIm) {
            items.add(MoreMenuProvider.MoreMenuItem.create(9,
                    R.string.msg_voice,
                    R.drawable.doctalk_voice));
        }

        return items;
    }

    /**
     * Any chat type other than 14 yields 1, 2, 3, optional 4 and 5, then 6 and optional 9, in that
     * order. For example, enableFutou true, hasPlan false and enableVoice true gives 1, 2, 3, 4,
     * 6, 9.
     */
    public static List<MoreMenuProvider.MoreMenuItem> buildServiceItems(boolean enableFutou, boolean hasPlan, boolean enableVoice, int chatType) {
        List<MoreMenuProvider.MoreMenuItem> items = new ArrayList<>();

        // chat type 14 only offers sending pictures
        if (chatType == 14) {
            items.add(MoreMenuProvider.MoreMenuItem.create(6,
                    R.string.msg_pic,
                    R.drawable.doctalk_pic));

        } else {
            items.add(MoreMenuProvider.MoreMenuItem.create(1,
                    R.string.msg_useful_expressions,
                    R.drawable.service_sentence));

            items.add(MoreMenuProvider.MoreMenuItem.create(2,
                    R.string.msg_use_drug,
                    R.drawable.service_pills));

            items.add(MoreMenuProvider.MoreMenuItem.create(3,
                    R.string.msg_qa_table,
                    R.drawable.service_table));

            if (enableFutou) {
                items.add(MoreMenuProvider.MoreMenuItem.create(4,
                        R.string.msg_futou,
                        R.drawable.service_ft));
            }

            if (hasPlan) {
                items.add(MoreMenuProvider.MoreMenuItem.create(5,
                        R.string.msg_xuetou,
                        R.drawable.service_xt));
            }

            items.add(MoreMenuProvider.MoreMenuItem.create(6,
                    R.string.msg_pic,
                    R.drawable.doctalk_pic));

            if (enableVoice) {
                items.add(MoreMenuProvider.MoreMenuItem.create(9,
                        R.string.msg_voice,
                        R.drawable.doctalk_voice));
            }
        }

        return items;
    }
}
