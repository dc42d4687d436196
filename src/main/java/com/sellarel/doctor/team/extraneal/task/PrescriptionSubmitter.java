/*
 * Fetches a stored peritoneal dialysis prescription and submits a new one, both keyed by the same
 * access token, message id, register id and patient id. Each method builds its task, attaches the
 * caller's callback and starts it, so results reach the caller only through that callback. Only
 * the submit path shows a progress dialog, which is why it alone needs a Context.
 */
package com.sellarel.doctor.team.extraneal.task;

import android.content.Context;

import com.sellarel.doctor.task.FetchPrescriptionTask;
import com.sellarel.doctor.task.SubmitPrescriptionTask;
import com.sellarel.framework.task.TaskCallback;
import com.sellarel.framework.task.progress.SimpleDialogProgress;

/**
 * 腹透处方的获取与提交。
 */
public class PrescriptionSubmitter {


    /**
     * 获取腹透处方。
     */
    public void fetchPrescription(
            String access_token,
            Integer message_id,
            Integer register_id,
            Integer patient_id,
            TaskCallback callback) {

        FetchPrescriptionTask fetchPrescriptionTask = new FetchPrescriptionTask(
                access_token,
                message_id,
                register_id,
                patient_id
        );
        // The callback is attached before execute so the task already holds it when it finishes.
        fetchPrescriptionTask.setCallback(callback);
        fetchPrescriptionTask.execute();
    }


    /**
     * 提交腹透处方，上传时显示进度对话框。
     */
    public void submitPrescription(
            Context context,
            String access_token,
            Integer message_id,
            Integer register_id,
            Integer patient_id,
            String recipeData,
            TaskCallback callback) {

        SubmitPrescriptionTask submitPrescriptionTask = new SubmitPrescriptionTask(
                access_token,
                message_id,
                register_id,
                patient_id,
                recipeData
        );
        // The dialog is attached before execute so it can be shown for the whole upload, and the
        // same callback still receives the result.
        SimpleDialogProgress simpleDialogProgress = new SimpleDialogProgress(context, null, "正在上传，请稍候……");
        submitPrescriptionTask.setProgress(simpleDialogProgress);
        submitPrescriptionTask.setCallback(callback);
        submitPrescriptionTask.execute();
    }
}
