/*
 * Static entry points for patient and team calls, in two styles. Most methods build a MemberApi
 * proxy through ApiClient, call one endpoint and compose it with ApiClient.handleResult, returning
 * an Observable that the caller subscribes to. The others create a task, optionally attach a
 * progress object, and set a listener whose onComplete switches on the result's error code. Code 0
 * is success and parses or forwards the response data; any other code goes to ErrorHelper with the
 * application context. fetchPatient also hands code 41200 to its callback. Each method starts its
 * own independent request.
 */
package com.sellarel.doctor.team.controller;

import android.content.Context;

import com.sellarel.CloudApplication;
import com.sellarel.cloud.share.ShareInfo;
import com.sellarel.doctor.api.MemberApi;
import com.sellarel.doctor.bean.ArticleLink;
import com.sellarel.doctor.bean.CommentBean;
import com.sellarel.doctor.task.ChangePatientTask;
import com.sellarel.doctor.task.QueryPatientTask;
import com.sellarel.doctor.task.ShareToPatientTask;
import com.sellarel.doctor.task.TeamSettingTask;
import com.sellarel.doctor.task.TransferPatientTask;
import com.sellarel.framework.network.ApiClient;
import com.sellarel.framework.network.HttpResult;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.task.SimpleTaskListener;
import com.sellarel.framework.task.TaskProgress;
import com.sellarel.framework.task.progress.SimpleDialogProgress;
import com.sellarel.mcloud.data.bean.java.Patient;
import com.sellarel.mcloud.util.ErrorHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PatientTasks {

    /**
     * Sends queryUser with the doctor id, number and type; the Observable emits a Patient.
     */
    public static Observable<Patient> findPatient(String doctorId, String number, Integer type) {
        return patientApi()
                .queryUser(doctorId, number, type)
                .compose(ApiClient.handleResult());
    }

    /**
     * Builds a fresh MemberApi proxy on every call; nothing is cached between requests.
     */
    private static MemberApi patientApi() {
        return ApiClient.create(MemberApi.class);
    }

    /**
     * Sends the deleteMember endpoint with the given status.
     */
    public static Observable<ApiResult> getPatientState(String doctorId, int userId, int status) {
        return patientApi()
                .deleteMember(doctorId, userId, status)
                .compose(ApiClient.handleResult());
    }

    public static Observable<List<Patient>> queryPatients(String doctorId, int page, Integer pageSize, Integer recordStatus, Integer type, String keyword) {
        return patientApi()
                .searchServiceMembers(doctorId, page, pageSize, recordStatus, type, keyword)
                .compose(ApiClient.handleResult());
    }

    /**
     * Sends the callMember endpoint with the given status.
     */
    public static Observable<ApiResult> updatePatientState(String doctorId, int userId, int status) {
        return patientApi()
                .callMember(doctorId, userId, status)
                .compose(ApiClient.handleResult());
    }

    /**
     * @param context context, only used to build progress dialog
     */
    public static void fetchPatient(Context context, String doctorId, Integer type, String keyword, final ResultCallback callback) {
        // On code 0 the response data is parsed into a new Patient; on 41200 the callback gets
        // that code with a null patient instead of an error being shown; any other code is shown
        // through ErrorHelper. With a null callback, codes 0 and 41200 do nothing.
        QueryPatientTask task = new QueryPatientTask(doctorId, keyword, type);
        task.setProgress(new SimpleDialogProgress(context, "loading"));
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int flag, ApiResult result) {
                super.onComplete(flag, result);
                // The result is cast to HttpResult and read without a null check, so the task must
                // finish with a non-null HttpResult.
                HttpResult response = (HttpResult) result;
                int statusCode = result.getErrorCode();
                switch (statusCode) {
                    case 0:
                        if (callback != null) {
                            Patient patient = new Patient();
                            // parse fills the fresh Patient from the response data.
                            Patient.parse(response.getData(), patient);
                            callback.onResult(statusCode, patient);
                        }
                        break;
                    case 41200:
                        if (callback != null) {
                            callback.onResult(statusCode, null);
                        }
                        break;
                    default:
                        ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), statusCode);
                        break;
                }
            }
        });
        task.execute();
    }

    /**
     * @param context  context, only used to build progress dialog
     */
    public static void transferPatient(Context context, String fromDoctorId, Patient patient, int type, final ResultCallback resultCallback) {
        // Same pattern as fetchPatient, but there is no 41200 branch, so every non-zero code is
        // shown as an error and the callback is not told.
        TransferPatientTask task = new TransferPatientTask(fromDoctorId, patient, type);
        task.setProgress(new SimpleDialogProgress(context, "loading"));
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                HttpResult response = (HttpResult) result;
                int statusCode = result.getErrorCode();
                switch (statusCode) {
                    case 0:
                        if (resultCallback != null) {
                            Patient patient = new Patient();
                            Patient.parse(response.getData(), patient);
                            resultCallback.onResult(statusCode, patient);
                        }
                        break;

                    default:
                        ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), statusCode);
                        break;
                }
            }
        });
        task.execute();
    }
    /**
     * @param context  context, only used to build progress dialog
     * @param patient  patient for change
     */
    public static void changePatient(Context context, Patient patient, String doctorId) {
        // Reports nothing to the caller. On success it only posts two EventBus events, and the
        // progress dialog is built without a message.
        ChangePatientTask task = new ChangePatientTask(patient, doctorId);
        task.setProgress(new SimpleDialogProgress(context));
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                HttpResult response = (HttpResult) result;
                switch (response.getErrorCode()) {
                    case 0:
                        Patient.ChangePatientRec changePatientRec = new Patient.ChangePatientRec();
                        Patient.AddPatient addPatient = new Patient.AddPatient();
                        // AddPatient is posted before ChangePatientRec, so subscribers to both see
                        // them in that order on the default bus.
                        EventBus.getDefault().post(addPatient);
                        EventBus.getDefault().post(changePatientRec);
                        break;

                    default:
                        ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), response.getErrorCode());
                        break;
                }
            }
        });
        task.execute();
    }
    /**
     * 无进度条刷新方法
     */
    public static void transferPatientWithoutDialog(String fromDoctorId, Patient patient, int type, final ResultCallback resultCallback) {
        // Same request as transferPatient but with no progress object. resultCallback is called
        // without a null check on success, so callers must pass one.
        TransferPatientTask task = new TransferPatientTask(fromDoctorId, patient, type);
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                HttpResult response = (HttpResult) result;
                switch (response.getErrorCode()) {
                    case 0:
                        Patient patient = new Patient();
                        Patient.parse(response.getData(), patient);
                        resultCallback.onResult(0, patient);
                        break;

                    default:
                        ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), response.getErrorCode());
                        break;
                }
            }
        });
        task.execute();
    }

    public static void shareToPatient(String patientId, int type, final ShareInfo info, final TaskProgress progress, final ResultCallback resultCallback) {
        // Final so the listener can read the task's share data after completion.
        final ShareToPatientTask task = new ShareToPatientTask(patientId, type);
        task.setProgress(progress);
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                HttpResult response = (HttpResult) result;
                switch (response.getErrorCode()) {
                    case 0:
                        // The caller's info object is filled in place and then returned through
                        // the callback, so the caller's reference and the callback value are the
                        // same object; info and resultCallback must be non-null.
                        ShareInfo.fill(info, response.getData());
                        info.setShareData(task.getShareData());
                        resultCallback.onResult(0, info);
                        break;

                    default:
                        ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), response.getErrorCode());
                        break;
                }
            }
        });

        task.execute();
    }

    /**
     * 获取团队设置
     * @param resultCallback callback
     */
    public static void fetchTeamSetting(final ResultCallback resultCallback) {
        // Runs with no progress object; a null result is ignored, and on success the raw response
        // data is passed on unparsed.
        TeamSettingTask task = new TeamSettingTask();
        task.setTaskListener(new SimpleTaskListener() {
            @Override
            public void onComplete(int tag, ApiResult result) {
                super.onComplete(tag, result);
                if (result != null) {
                    int statusCode = result.getErrorCode();
                    switch (statusCode) {
                        case 0:
                            if (resultCallback != null) {
                                HttpResult response = (HttpResult) result;
                                resultCallback.onResult(statusCode, response.getData());
                            }
                            break;

                        default:
                            ErrorHelper.showError(CloudApplication.getInstance().getApplicationContext(), result.getErrorCode());
                            break;
                    }
                }

            }
        });
        task.execute();
    }

    /**
     * Wraps getServiceUserMenus; the Observable emits a list of ArticleLink.
     */
    public static Observable<List<ArticleLink>> getArticleLinks(String doctorId, Integer page, Integer pageSize, Integer type) {
        return patientApi()
                .getServiceUserMenus(doctorId, page, pageSize, type)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps getUserRemarks with the paging arguments and place.
     */
    public static Observable<List<CommentBean>> getPatientRecords(String doctorId, int userId, int page, Integer pageSize, Integer place) {
        return patientApi()
                .getUserRemarks(doctorId, userId, page, pageSize, place)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps addUserRemark, passing the page argument in the third position alongside the remark
     * and extra.
     */
    public static Observable<ApiResult> submitPatientForm(String doctorId, int userId, int page, String remark, String extra) {
        return patientApi()
                .addUserRemark(doctorId, userId, page, remark, extra)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps getJoinValidations; the Observable emits a list of Patient.
     */
    public static Observable<List<Patient>> getPatientList(String doctorId, int type) {
        return patientApi()
                .getJoinValidations(doctorId, type)
                .compose(ApiClient.handleResult());
    }

    /**
     * Wraps handleApply with the join status.
     */
    public static Observable<ApiResult> removeTeamPatient(String userId, int joinStatus, String doctorId) {
        return patientApi()
                .handleApply(userId, joinStatus, doctorId)
                .compose(ApiClient.handleResult());
    }
}
