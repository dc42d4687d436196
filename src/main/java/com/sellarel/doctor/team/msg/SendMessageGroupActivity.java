/*
 * Composes one broadcast message for the patients passed in the launching Intent, and sends it as
 * text, a single picture or a single voice clip, or hands off to the question and education
 * screens. onCreate registers with EventBus and reads the extras. injectViews then fills in the
 * receiver summary, builds the comma-joined sync-id string patientIds that every submit call and
 * child screen uses, and wires the buttons. Picture and voice sends take two steps: the file is
 * uploaded first, and the EventUpload delivered on the main thread triggers submitRecordWithFlag
 * with the remote path. Each successful submit opens StandardMessageListActivity, sets RESULT_OK
 * and finishes, so the calling screen can close too.
 */
package com.sellarel.doctor.team.msg;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivitySendMessageGroupBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.drug.QuestionTableActivity;
import com.sellarel.doctor.team.education.EducationActivity;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.fragment.BottomFragmentBuilder;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendMessageGroupActivity extends BaseActivity {

    ActivitySendMessageGroupBinding binding;
    TeamReferBean teamRefer;
    /**
     * Replaced in onCreate by the "patients" extra, which may be null; in that case the activity
     * finishes before anything reads the list.
     */
    ArrayList<ClusterGroup.ClusterItem.ClusterUser> patients = new ArrayList<>();
    /**
     * Sync ids of all receivers joined by commas, e.g. users with sync ids 7, 9 and 12 give
     * "7,9,12".
     */
    String patientIds;

    /**
     * 图片选择相关
     */
    private PhotoPicker photoPicker;
    /**
     * Set fresh on each take-photo or album choice in bindClickEvents, then passed to
     * photoPicker.onActivityResult.
     */
    private String photoPath;
    /**
     * Also used in onEventMainThread to recognise which upload event belongs to the current
     * picture.
     */
    private String photoFileName;

    /**
     * 语音录制相关
     */
    VoiceRecordDialog voiceDialog;
    /**
     * Created only in onRecordComplete and dismissed when an ".aac" upload event arrives.
     */
    CustomDialogProgress progressDialog;
    /**
     * Recorded length taken from the voice dialog; a value of 0 stops a voice send, and a failed
     * upload resets it to 0.
     */
    long voiceDuration = 0;


    /**
     * Passes the list as a serializable extra and starts for a result, so the caller's
     * onActivityResult sees the RESULT_OK set after a successful send.
     */
    public static void start(Activity activity, TeamReferBean referBean, ArrayList<ClusterGroup.ClusterItem.ClusterUser> selectedUsers, int requestCode) {
        Intent intent = new Intent(activity, SendMessageGroupActivity.class);
        intent.putExtra("patients", selectedUsers);
        intent.putExtra(TeamReferBean.TAG, referBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // onCreate safe to run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        photoPicker = new PhotoPicker(AccountProxy.getInstance().getCurrentAccount(), -1, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_message_group);
        teamRefer = (TeamReferBean) getIntent().getSerializableExtra(TeamReferBean.TAG);
        patients = (ArrayList<ClusterGroup.ClusterItem.ClusterUser>) getIntent().getSerializableExtra("patients");
        // Returning here skips injectViews, which would otherwise call patients.size() on a
        // missing list.
        if (patients == null || patients.isEmpty()) {
            finish();
            return;
        }


        injectViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops upload events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void injectViews() {

        binding.actionBar.leftButton.setImageResource(R.drawable.public_ic_back);
        binding.actionBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.actionBar.titleText.setText("群发消息");

        // The count uses the full list size, while the names below are capped.
        binding.tvReceiverCount.setText("该消息将发送给" + patients.size() + "人：");
        StringBuilder buffer = new StringBuilder("");
        // At most 50 names are shown. With 3 patients A, B and C the text is "A；B；C". With 60
        // patients it is the first 50 names joined by "；", with "等" appended after the 50th.
        int end = patients.size() > 50 ? 50 : patients.size();
        for (int i = 0; i < end; i++) {
            buffer.append(patients.get(i).getNickname());
            if (i < end - 1) {
                buffer.append("；");
            }
            if (patients.size() > 50 && i == end - 1) {
                buffer.append("等");
            }
        }
        binding.tvReceiverNames.setText(buffer.toString());

        //同步ID
        StringBuilder syncIdBuffer = new StringBuilder("");
        // Every patient is included here, not just the 50 shown, because this string addresses the
        // actual send.
        for (int i = 0; i < patients.size(); i++) {
            syncIdBuffer.append(patients.get(i).getSyncId() + "");
            if (i < patients.size() - 1) {
                syncIdBuffer.append(",");
            }
        }
        patientIds = syncIdBuffer.toString();

        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected; injectLayout sends the trimmed text.
                if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                    ToastUtil.showToast(SendMessageGroupActivity.this, "请输入想发布的内容");
                } else {
                    injectLayout();
                }
            }
        });
        binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutMore.setVisibility(binding.layoutMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Touching the input hides the extra-options panel; returning false lets the EditText
        // still handle the touch for focus and cursor.
        binding.etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.layoutMore.setVisibility(View.GONE);
                return false;
            }
        });

        binding.btnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 录制语音
                startVoiceRecord();
            }
        });

        // Request code 331 is handled in onActivityResult, which opens the message list and closes
        // this screen.
        binding.btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 智能提问
                QuestionTableActivity.startForResult(SendMessageGroupActivity.this, 0, teamRefer.serviceId, patientIds, "Y", 331);
            }
        });

        binding.btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindClickEvents();
            }
        });

        // Request code 333 comes back to onActivityResult, which closes this screen without
        // opening the message list.
        binding.btnEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EducationActivity.startGroupForResult(SendMessageGroupActivity.this, AccountProxy.getInstance().getCurrentAccount().getAccessToken(), 0, patientIds, teamRefer.serviceId, 333, teamRefer);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; cancelled child screens leave this screen as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Picture results go to photoPicker together with the path and name chosen in
                    // bindClickEvents; the actual send waits for the upload event.
                    case 101:
                    case 102:
                        // 图片选择返回
                        photoPicker.onActivityResult(this, requestCode, resultCode, data, photoPath, photoFileName);
                        break;
                    case 331:
                        //发布提问
                        StandardMessageListActivity.start(this, "群发", 15, teamRefer);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 333:

                        //发布多媒体教育消息
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Text-only send: the picture and voice arguments are null, and the same "Y" flag is passed as
     * in the other sends.
     */
    private void injectLayout() {
        addSubscription(TeamMessageApi
                .submitRecordWithFlag(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), binding.etContent.getText().toString().trim(), teamRefer.serviceId, patientIds, null, null, "Y")
                .subscribe(new DispatchSubscribe<ApiResult>(this) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);

                        StandardMessageListActivity.start(SendMessageGroupActivity.this, "群发", 15, teamRefer);
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }


    /**
     * MAIN thread mode lets the handler touch dialogs and toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        // Routes by extension: "service-notice-5-123.aac" yields "aac" and is treated as the voice
        // upload. A name without a dot compares the whole name, because lastIndexOf returns -1.
        if (TextUtils.equals("aac", event.fileName.substring(event.fileName.lastIndexOf('.') + 1))) {
            progressDialog.dismissProgress();
            if (event.uploadState == EventUpload.STATE_SUCCESS) {
                // A zero duration means no recording is pending, so the uploaded file is not sent.
                if (voiceDuration > 0) {
                    // 本地暂存正在播放的录音文件路径
                    try {
                        // Stores the remote path as UTF-8 bytes under "played_voice", keyed by the
                        // current account id.
                        CacheDataRepository.writeCache(AccountProxy.getInstance().getCurrentAccount().getId(), "played_voice", event.remotePath.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    sendVoiceMessage(new Voice(event.remotePath, voiceDuration));
                }
            } else if (event.uploadState == EventUpload.STATE_FAILED) {
                voiceDuration = 0; // 语音秒数重设为0
                ToastUtil.showToast(this, "语音上传失败");
            }
        } else if (photoPicker.isUploadSuccess(event, photoFileName)) {
            addSubscription(TeamMessageApi
                    .submitRecordWithFlag(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), null, teamRefer.serviceId, patientIds, event.remotePath, null, "Y")
                    .subscribe(new DispatchSubscribe<ApiResult>(this) {
                        @Override
                        public void onSuccess(ApiResult result) {
                            super.onSuccess(result);

                            StandardMessageListActivity.start(SendMessageGroupActivity.this, "群发", 15, teamRefer);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));
        }
    }

    private void bindClickEvents() {
        // Of the three item ids, only take-photo and album have cases; the cancel item does
        // nothing in this listener.
        BottomFragmentBuilder.newInstance(R.layout.pic_select_pop_window, new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off})
                .setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_take_pic: // 拍照
                                // Timestamped name of the form "notice-<millis>.jpg", so each pick
                                // gets a distinct name to match in isUploadSuccess.
                                photoFileName = "notice-" + System.currentTimeMillis() + ".jpg";
                                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                                photoPicker.takePhoto(SendMessageGroupActivity.this, photoFileName);
                                break;
                            case R.id.tv_from_photo_album: // 从相冊选择
                                // Named the same way as a taken photo, so the upload matching
                                // works for both sources.
                                photoFileName = "notice-" + System.currentTimeMillis() + ".jpg";
                                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                                photoPicker.pickFromAlbum(SendMessageGroupActivity.this);
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "BottomFragment");
    }

    private void startVoiceRecord() {
        // Checked before recording because the clip is uploaded as soon as recording finishes.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络不可用");
            return;
        }
        // Any earlier dialog is dismissed so only one recorder is shown.
        if (null != voiceDialog) {
            voiceDialog.dismiss();
            voiceDialog = null;
        }
        // File name "service-notice-<accountId>-<millis>.aac"; the ".aac" ending is what
        // onEventMainThread uses to route the upload as voice.
        String path = "service-notice-" + AccountProxy.getInstance().getCurrentAccount().getId() + "-" + System.currentTimeMillis() + ".aac";
        voiceDialog = VoiceRecordDialog.newInstance(path);
        voiceDialog.setOnRecordListener(new VoiceRecordDialog.VoiceRecordListener() {
            @Override
            public void onRecordComplete(String localPath, String fileName, long duration) {
                // Saved before the upload starts so the upload event handler can attach the
                // duration to the Voice.
                voiceDuration = duration;

                // The progress dialog stays up until the matching upload event dismisses it,
                // whether the upload succeeds or fails.
                progressDialog = new CustomDialogProgress(SendMessageGroupActivity.this);
                progressDialog.showProgress();

                // 上传
                UpLoadHelper.uploadAttachment(AccountProxy.getInstance().getCurrentAccount(), -1, -1, localPath, fileName);

            }
        });
        voiceDialog.show(getSupportFragmentManager(), "VoiceDialogFragment");
    }

    /**
     * Wraps the single Voice in a list and serialises it with Gson as a JSON array, passed in the
     * voice argument with the text and picture arguments null.
     */
    private void sendVoiceMessage(Voice voice) {
        AccountProxy.getInstance().getCurrentAccount();
        List<Voice> list = new ArrayList<>();
        list.add(voice);
        addSubscription(TeamMessageApi
                .submitRecordWithFlag(AccountProxy.getInstance().getCurrentAccount().getAccessToken(), null, teamRefer.serviceId, patientIds, null, new Gson().toJson(list), "Y")
                .subscribe(new DispatchSubscribe<ApiResult>(this) {
                    @Override
                    public void onSuccess(ApiResult result) {
                        super.onSuccess(result);

                        StandardMessageListActivity.start(SendMessageGroupActivity.this, "群发", 15, teamRefer);
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }


}
