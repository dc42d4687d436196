/*
 * Shows one team message of the FaceMessage kind with its reply thread, and lets the user answer
 * with text, photos or recorded voice, or close the message. The message starts from the fragment
 * arguments. It is then refetched through TeamMessageApi.loadMessage on every start and after each
 * successful submit, and each fetched copy is passed to onEventMainThread(TeamMessageBase), which
 * replaces messageBase and rebinds the views. Upload results arrive as EventUpload events on
 * EventBus, so the fragment registers in onCreateView and unregisters in onDestroyView. The host
 * must be a MessageDisposeActivity, whose action-bar right text and touch hook this fragment
 * claims while resumed and releases on pause.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.bean.TeamMessageContainer.FaceMessage;
import com.sellarel.doctor.bean.TeamMessageContainer.Reply.ReplyAttachment;
import com.sellarel.doctor.bean.TeamMessageContainer.TeamMessageBase;
import com.sellarel.doctor.bean.consult.TeamMessageId;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.util.PdfDownloader;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentMsgDetailsFaceBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.team.msg.FaceContainerActivity;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider;
import com.sellarel.doctor.team.msg.adapter.ReplayAdapter;
import com.sellarel.doctor.team.msg.listener.ReplyItemClickListener;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.framework.util.ViewUtil;
import com.sellarel.mcloud.util.ErrorCodeHelper;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.widget.FullyGridLayoutManager;
import com.sellarel.widget.FullyLinearLayoutManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageChatFragment extends ContentFragment implements View.OnClickListener {
    /**
     * Kept across view recreation, so onCreateView reuses the inflated layout instead of inflating
     * a new one.
     */
    private FragmentMsgDetailsFaceBinding binding;
    private Account account;
    /**
     * Read from the arguments first, then replaced by every loaded FaceMessage; its messageId,
     * serviceType, serviceId and status drive loading, sending and the right-text action.
     */
    private TeamMessageBase messageBase;
    private ReplayAdapter replayAdapter;
    private MoreMenuProvider faceAdapter;
    private MessageDisposeActivity disposeActivity;
    /**
     * A view that belongs to the host activity's action bar, not to this layout, so its text and
     * listener are set in onResume and cleared in onPause.
     */
    private TextView rightText;
    private PhotoPicker attachmentHelper;
    /**
     * Set by the photo branches in onClick before the picker starts; later passed to
     * attachmentHelper to handle the activity result and to match the finished upload event.
     */
    private String mediaFileName;
    private String mediaPath;
    private Toast toast;
    /**
     * Cleared by initMessage, which runs in onViewCreated before the first onStart.
     */
    private boolean isFirstLoad = true;
    private boolean needsRefresh = false;
    VoiceRecordDialog voiceDialog;
    CustomDialogProgress progressDialog;
    /**
     * Set when a recording finishes and read when the .aac upload completes; zero skips the voice
     * reply, and a failed upload resets it to zero.
     */
    long recordedDuration = 0;

    /**
     * Sets no arguments, but onViewCreated reads the message from them, so callers need
     * newInstanceWithMessage.
     */
    public static MessageChatFragment newInstance() {
        return new MessageChatFragment();
    }

    /**
     * Stores the message as a Serializable under TeamMessageBase.TAG, the same key readArguments
     * reads it back with.
     */
    public static MessageChatFragment newInstanceWithMessage(TeamMessageBase messageBase) {
        MessageChatFragment messageChatFragment = newInstance();
        Bundle data = new Bundle();
        data.putSerializable(TeamMessageBase.TAG, messageBase);
        messageChatFragment.setArguments(data);
        return messageChatFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host, because later code calls
        // MessageDisposeActivity methods directly.
        MessageChatFragment.this.disposeActivity = (MessageDisposeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The check stops a second onCreateView, on a reused binding, from registering twice;
        // onDestroyView unregisters each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View root;
        if (binding != null) {
            root = binding.getRoot();
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_msg_details_face, container, false);
            root = binding.getRoot();
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // messageBase is null only on the first view creation, so this setup runs once per
        // fragment. The order matters: account and messageBase must be set before PhotoPicker and
        // setupReplyList use them, and initMessage casts the argument to FaceMessage. Content
        // stays invisible until onEventMainThread binds a FaceMessage.
        if (messageBase == null) {
            account = AccountProxy.getInstance().getCurrentAccount();
            binding.llContent.setVisibility(View.INVISIBLE);
            rightText = (TextView) disposeActivity.findViewById(R.id.actionbar_right_text);
            readArguments();
            attachmentHelper = new PhotoPicker(account, messageBase.userId, messageBase.serviceId);
            bindClickListeners();
            setupReplyList();
            initMessage((FaceMessage) messageBase);
            onEventMainThread(messageBase);
        }
    }

    private void setupReplyList() {
        replayAdapter = new ReplayAdapter(getContext());
        binding.rlvReplay.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        binding.rlvReplay.setAdapter(replayAdapter);
        binding.rlvReplay.setItemAnimator(new DefaultItemAnimator());
        // Only reply items that are a ReplyAttachment react to clicks; they are opened through
        // onEventMainThread(ReplyAttachment).
        replayAdapter.setListener(new ReplyItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                if (object instanceof ReplyAttachment) {
                    onEventMainThread((ReplyAttachment) object);
                }
            }
        });
        // A five-column grid whose items are filled in later by initMessage; it also receives this
        // fragment.
        faceAdapter = new MoreMenuProvider();
        faceAdapter.setData(account,messageBase);
        faceAdapter.setFragment(this);
        binding.rlvMsgItemMore.setLayoutManager(new FullyGridLayoutManager(getContext(), 5));
        binding.rlvMsgItemMore.setAdapter(faceAdapter);
    }

    private void bindClickListeners() {
        binding.btnAcceptSubscribe.setOnClickListener(this);
        binding.btnRefuseSubscribe.setOnClickListener(this);
        binding.tvContent.setOnClickListener(this);
        binding.tvCloseMsg.setOnClickListener(this);
        binding.ivFnMore.setOnClickListener(this);
        binding.ivVoice.setOnClickListener(this);
        binding.etDoctorSuggest.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        // Returning false lets the EditText still handle the touch for focus and cursor placement;
        // the touch only closes the extra panel.
        binding.etDoctorSuggest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                binding.llAddMore.setVisibility(View.GONE);
                return false;
            }
        });
        // Returns false so a touch anywhere on the root hides the keyboard without consuming the
        // event.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disposeActivity.hideKeyboard();
                return false;
            }
        });

    }

    private void bindMessageHeader(TeamMessageBase msg) {
        ImageLoader.loadUrlDefault(msg.avatarUrl, binding.ivIcon);
        binding.tvName.setText(msg.name);

        // The title view is looked up in the host activity through a different R class; an empty
        // msg.title leaves the current title unchanged.
        TextView titleText = (TextView) getActivity().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        if (!TextUtils.isEmpty(msg.title)) {
            titleText.setText(msg.title);
        }

        // 用户名称
        if (!TextUtils.isEmpty(msg.name)) {
            binding.tvName.setText(msg.name);
        }

        bindMessageBody(msg);
    }

    public int getMessageStatus() {
        return messageBase.status;
    }

    /**
     * Rebinds the status badge, the read-state label and the visibility of the send bar, the
     * face-content area and the closed banner from the message's status, readState and closed
     * values.
     */
    private void bindMessageBody(TeamMessageBase msg) {
        binding.tvReplyState.setText(msg.getStatusText());
        binding.tvReplyState.setBackgroundResource(msg.getStatusBackground());
        binding.tvReplyState.setTextColor(msg.getStatusTextColor());
        // The read-state label is shown only while no reply has senderType 1. In that case a null
        // or 0 readState hides it, while 1 and 2 show two different texts; any other value leaves
        // the label as it was.
        boolean notSeen = true;
        for (int i = 0; i < msg.replies.size(); i++) {
            if (msg.replies.get(i).senderType == 1) {
                notSeen = false;
                break;
            }
        }
        if (notSeen) {
            if (msg.readState == null || msg.readState == 0) {
                binding.tvMsgState.setVisibility(View.GONE);
            } else if (msg.readState == 1) {
                binding.tvMsgState.setVisibility(View.VISIBLE);
                binding.tvMsgState.setText("已送达");
            } else if (msg.readState == 2) {
                binding.tvMsgState.setVisibility(View.VISIBLE);
                binding.tvMsgState.setText("已查看");
            }
        } else {
            binding.tvMsgState.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg.lastReplyTime)) {
            binding.tvLastReplyTime.setText(msg.lastReplyTime);
        }
        // The cancel action in the action bar is offered only for status 3.
        updateCancelAction(msg.status == 3);
        // Status 2 shows the face-content area and hides the send bar. Any other status hides the
        // face content and shows the send bar, except status 5, which hides it; for example,
        // status 5 leaves both llSend and llFaceContent gone.
        if (msg.status == 2) {
            binding.llSend.setVisibility(View.GONE);
            binding.rlClose.setVisibility(View.GONE);
            binding.llFaceContent.setVisibility(View.VISIBLE);
        } else {
            if (msg.status == 5) {
                binding.llSend.setVisibility(View.GONE);
            } else {
                binding.llSend.setVisibility(View.VISIBLE);
            }
            binding.llFaceContent.setVisibility(View.GONE);
            if (msg.status == 3) {
                binding.rlClose.setVisibility(View.GONE);
            } else {
                binding.rlClose.setVisibility(View.GONE);
            }
        }
        // A closed message switches the send button text to the supplement string and shows the
        // disposed banner only when it has a title and status 1.
        if (msg.closed) {
            binding.rlClose.setVisibility(View.GONE);
            binding.tvSend.setText(R.string.supplement);
            if (!TextUtils.isEmpty(msg.title) && msg.status == 1) {
                binding.rlMsgDisposed.setVisibility(View.VISIBLE);
                binding.tvMsgDisposed.setText(getString(R.string.alreadly_over, msg.title));
            } else {
                binding.rlMsgDisposed.setVisibility(View.GONE);
            }
        } else {
            binding.rlMsgDisposed.setVisibility(View.GONE);
        }
    }

    /**
     * When shown, clicks reach onClick as actionbar_right_text, which opens FaceContainerActivity
     * in mode 3 with request code 1007.
     */
    private void updateCancelAction(boolean show) {
        if (show) {
            rightText.setText("取消预约");
            rightText.setOnClickListener(this);
        } else {
            rightText.setText("");
            rightText.setOnClickListener(null);
        }
    }

    @Override
    public void onStart() {
        // Because initMessage has already cleared isFirstLoad by the first onStart, needsRefresh
        // is set on every start. The message is reloaded each time the fragment starts, including
        // on return from the activities this fragment opens.
        if (!isFirstLoad) {
            needsRefresh = true;
        }
        reloadMessage();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the right text that onPause cleared, using the current status, which
        // onActivityResult may have just changed. It also installs an activity-wide touch hook
        // that hides the extra panel on any touch outside both the more button and the panel.
        updateCancelAction(messageBase.status == 3);
        disposeActivity.setTouchListener(new BaseActivity.TouchListener() {
            @Override
            public void handleTouch(MotionEvent event) {
                if (!ViewUtil.isTouchInside(binding.ivFnMore, event) && !ViewUtil.isTouchInside(binding.llAddMore, event)) {
                    binding.llAddMore.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Releases the shared action-bar view and the activity touch hook so they stop acting on
        // this fragment while it is paused.
        disposeActivity.hideKeyboard();
        rightText.setText("");
        rightText.setOnClickListener(null);
        disposeActivity.setTouchListener(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView; the binding itself is kept, so the next
        // onCreateView registers again.
        EventBus.getDefault().unregister(this);
        if (replayAdapter != null) {
            replayAdapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // attachmentHelper sees every result, whatever the result code, together with the pending
        // media name and path; the switch below handles only RESULT_OK.
        attachmentHelper.onActivityResult(this, requestCode, resultCode, data, mediaPath, mediaFileName);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    // Appends the returned "rid" string to the input, on a new line if there is
                    // already text; for example, "abc" plus "x" becomes "abc\nx".
                    String tag = data.getStringExtra("rid");
                    if (!TextUtils.isEmpty(tag)) {
                        if (TextUtils.isEmpty(binding.etDoctorSuggest.getText().toString())) {
                            binding.etDoctorSuggest.append(tag);
                        } else {
                            binding.etDoctorSuggest.append("\n" + tag);
                        }
                    }
                }
                break;
                // Sent back by openFaceView. Status is set to 3 locally so the onResume that
                // follows shows the cancel action, and reloadMessage then fetches the server
                // state.
                case 1005: {
                    binding.llFaceContent.setVisibility(View.GONE);
                    binding.llSend.setVisibility(View.VISIBLE);
                    rightText.setVisibility(View.VISIBLE);
                    messageBase.status = 3;
                    reloadMessage();
                }
                break;
                // Sent back by openFaceForm. Status is set to 4 locally, so onResume will clear
                // the cancel action.
                case 1006: {
                    binding.llFaceContent.setVisibility(View.GONE);
                    binding.llSend.setVisibility(View.VISIBLE);
                    rightText.setText("");
                    messageBase.status = 4;

                }
                break;
                // Sent back by the right-text action, with the same local status 4 as code 1006.
                case 1007: {
                    rightText.setText("");
                    binding.llFaceContent.setVisibility(View.GONE);
                    binding.llSend.setVisibility(View.VISIBLE);
                    messageBase.status = 4;
                }
                break;
                default:
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        // The extension after the last dot picks the branch: "x.aac" yields "aac" and goes to the
        // voice path, while a name without a dot is compared whole. The voice path dismisses the
        // progress dialog shown in onRecordFinished.
        if (TextUtils.equals("aac", event.fileName.substring(event.fileName.lastIndexOf('.') + 1))) {
            progressDialog.dismissProgress();
            if (event.uploadState == EventUpload.STATE_SUCCESS) {
                if (recordedDuration > 0) {
                    try {
                        // Stores the uploaded voice path under "played_voice" in the cache of the
                        // current account, encoded as UTF-8 bytes.
                        CacheDataRepository.writeCache(AccountProxy.getInstance().getCurrentAccount().getId(), "played_voice", event.remotePath.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The reply carries no text or attachment, only a one-element Voice list
                    // serialized by Gson as its extra data, and does not close the message.
                    Voice voiceObject = new Voice(event.remotePath, recordedDuration);
                    List<Voice> voices = new ArrayList<>();
                    voices.add(voiceObject);
                    addSubscription(TeamMessageApi.submitReplyWithExtra(
                            account.getAccessToken(),
                            messageBase.messageId,//msg id
                            null,//文字回复
                            null,//附件链接
                            false,//是否关闭线程
                            new Gson().toJson(voices)//扩展信息
                    ).subscribe(new DispatchSubscribe(getContext()) {
                        // The result is cast to ApiResult and passed to the default handling
                        // before the thread is reloaded to show the new reply.
                        @Override
                        public void onNext(Object o) {
                            handleResult((ApiResult) o);
                        }

                        public void handleResult(ApiResult result) {
                            super.onNext(result);
                            reloadMessage();
                        }
                    }));
                }
            } else if (event.uploadState == EventUpload.STATE_FAILED) {
                recordedDuration = 0;
                ToastUtil.show(getContext(), "语音上传失败");
            }
            return;
        }
        // Other uploads count only when attachmentHelper matches the event to the pending
        // mediaFileName; the remote path becomes the reply's attachment link.
        if (attachmentHelper.isUploadSuccess(event, mediaFileName)) {
            // 上传成功
            addSubscription(TeamMessageApi.submitReply(
                    account.getAccessToken(),
                    messageBase.messageId,//msg id
                    null,//文字回复
                    event.remotePath,//附件链接
                    false//是否关闭线程
            ).subscribe(new DispatchSubscribe(getContext()) {
                @Override
                public void onNext(Object o) {
                    handleResult((ApiResult) o);
                }

                public void handleResult(ApiResult result) {
                    super.onNext(result);
                    reloadMessage();
                }
            }));
        }
    }

    /**
     * Not an EventBus subscriber; it is called directly from onViewCreated and reloadMessage, and
     * ignores null and non-FaceMessage values. The message-level readState is copied onto each
     * reply before the adapter gets them, and a TeamMessageId with the shown id is then posted on
     * EventBus.
     */
    public void onEventMainThread(TeamMessageBase messageBase) {
        if (messageBase != null && messageBase instanceof FaceMessage) {
            FaceMessage result = (FaceMessage) messageBase;
            this.messageBase = messageBase;
            onMessageLoaded(result);
            binding.llContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < messageBase.replies.size(); i++) {
                messageBase.replies.get(i).readState = messageBase.readState;
            }
            replayAdapter.setData(result.replies);
            EventBus.getDefault().post(new TeamMessageId(this.messageBase.messageId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceMessageInfo msgInfo) {
        if (msgInfo != null) {
            // Reloads only for a non-service message whose messageId and serviceId both match the
            // shown message.
            if (!msgInfo.isServiceMessage() && msgInfo.messageId == messageBase.messageId && msgInfo.serviceId == messageBase.serviceId) {
                needsRefresh = true;
                reloadMessage();
            }
        }
    }

    /**
     * Empty attachments are ignored. A URL ending in ".pdf" (case-sensitive, so ".PDF" is not
     * matched) is downloaded only with mounted external storage and storage permission. Every
     * other URL opens in WebActivity.
     */
    public void onEventMainThread(ReplyAttachment replyAttachment) {
        if (replyAttachment == null || replyAttachment.isEmpty()) {
            return;
        }
        //进入回复中的原文件连接，对PDF要特殊处理～
        if (replyAttachment.url.endsWith(".pdf")) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                ErrorDialog.show(getActivity(), ErrorDialog.CATEGORY_DEVICE,
                        ErrorCodeHelper.SDCARD_UNAVAILABLE);
                return;
            } else if (PermissionUtil.hasStoragePermission(getContext())) {
                ProgressDialog progressDialog = new ProgressDialog(getContext());
                new PdfDownloader(progressDialog, replyAttachment.url, replyAttachment.name).download("文件下载中...");
            } else {
                Toast.makeText(getContext(), "PDF文件下载需要存储卡读写权限", Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        WebActivity.start(getActivity(), replyAttachment.url, replyAttachment.name);
    }

    /**
     * Opens FaceContainerActivity in mode 2; the result comes back as request code 1006. The cast
     * needs messageBase to be a FaceMessage.
     */
    private void openFaceForm() {
        Intent intent = FaceContainerActivity.newIntent(disposeActivity, (FaceMessage) messageBase, 2);
        startActivityForResult(intent, 1006);
    }

    /**
     * Opens FaceContainerActivity in mode 1; the result comes back as request code 1005.
     */
    private void openFaceView() {
        Intent intent = FaceContainerActivity.newIntent(disposeActivity, (FaceMessage) messageBase, 1);
        startActivityForResult(intent, 1005);
    }

    @Override
    public void onClick(View v) {
        // The two subscribe buttons are matched by view identity, and everything else by id.
        if (v == binding.btnRefuseSubscribe) {
            // 回复跳转
            openFaceForm();
        } else if (v == binding.btnAcceptSubscribe) {
            openFaceView();
        } else if (v.getId() == R.id.tv_take_pic) {
            // The generated jpg name and the path under IMAGE_PATH_PREFIX are kept in fields
            // because the later activity result and upload event are matched against them.
            mediaFileName = FileNameHelper.buildFileName(messageBase.userId, "service", "msg", "jpg");
            mediaPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + mediaFileName;
            attachmentHelper.takePhoto(this, mediaFileName);
        } else if (v.getId() == R.id.tv_from_photo_album) {
            mediaFileName = FileNameHelper.buildFileName(messageBase.userId, "service", "msg", "jpg");
            mediaPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + mediaFileName;
            attachmentHelper.pickFromAlbum(this);
        } else if (v.getId() == R.id.tv_call_off) {
            // 不做处理
        } else if (v.getId() == R.id.actionbar_right_text) {
            Intent rebackIntent = FaceContainerActivity.newIntent(disposeActivity, (FaceMessage) messageBase, 3);
            startActivityForResult(rebackIntent, 1007);
        } else if (v.getId() == R.id.iv_fn_more) {
            disposeActivity.hideKeyboard();
            toggleMoreMenu();
        } else if (v.getId() == R.id.et_doctor_suggest) {
            if (binding.llAddMore.getVisibility() == View.VISIBLE) {
                binding.llAddMore.setVisibility(View.GONE);
            }
            // The scroll runs 200 ms after the click, to the bottom of the scroll view's first
            // child.
            binding.scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).getBottom());
                }
            }, 200);

        } else if (v.getId() == R.id.tv_close_msg) {
            confirmCloseMessage();
        } else if (v.getId() == R.id.btn_send) {
            sendTextMessage();
        } else if (v.getId() == R.id.iv_voice) {
            startVoiceRecording();

        }
    }

    /**
     * Confirming sends an empty reply with the close flag set; cancelling only dismisses the
     * dialog.
     */
    private void confirmCloseMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(disposeActivity);
        builder.setTitle("提示");
        builder.setMessage("是否关闭该消息？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendMessage("", true);
            }
        }).show();
    }

    private void sendTextMessage() {
        disposeActivity.hideKeyboard();
        // validateInput returns true when the input is empty, so the text is sent only when it
        // returns false.
        if (!validateInput(binding.etDoctorSuggest)) {
            // 发送消息
            sendMessage(binding.etDoctorSuggest.getText().toString(), false);
        }
    }

    private void readArguments() {
        messageBase = (TeamMessageBase) getArguments().getSerializable(TeamMessageBase.TAG);
    }

    /**
     * Fetches the message by id and serviceType, passes its remark to the activity and copies the
     * current serviceId onto it, so the replacement in onEventMainThread keeps that value.
     */
    private void reloadMessage() {
        addSubscription(TeamMessageApi.loadMessage(
                account.getAccessToken(),
                messageBase.messageId,
                messageBase.serviceType).subscribe(new DispatchSubscribe(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((TeamMessageBase) o);
            }

            public void handleResult(TeamMessageBase o) {
                super.onNext(o);
                disposeActivity.setRemark(o.remark);
                o.serviceId = messageBase.serviceId;
                onEventMainThread(o);
            }
        }));
    }


    /**
     * Called once from onViewCreated. It binds the content and header and builds the menu items
     * from the message's service items, flags and serviceType; later reloads rebind only the body.
     */
    private void initMessage(FaceMessage o) {
        isFirstLoad = false;
        binding.tvContent.setText(o.content);
        bindMessageHeader(o);
        faceAdapter.setItems(TeamMessageApi.buildServiceItemsByType(o.serviceItems, o.serviceFlags, messageBase.serviceType));
    }


    /**
     * Reloads rebind only the status-driven body, not the header, content text or menu items.
     */
    private void onMessageLoaded(FaceMessage o) {
        if (needsRefresh) {
            needsRefresh = false;
        }
        bindMessageBody(o);
    }

    /**
     * Reuses one Toast so a new message replaces the shown text instead of queueing another toast.
     */
    private void showToast(final String msg) {
        if (toast == null) {
            toast = Toast.makeText(disposeActivity, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }

    @Override
    public void onBackRequested() {
        getActivity().finish();
    }

    private void toggleMoreMenu() {
        if (binding.llAddMore.getVisibility() == View.VISIBLE) {
            binding.llAddMore.setVisibility(View.GONE);
        } else {
            binding.llAddMore.setVisibility(View.VISIBLE);
        }
    }

    public boolean validateInput(EditText et) {
        boolean isEmpty = false;
        // Whitespace-only text counts as empty and shows a toast.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            isEmpty = true;
            showToast(getString(R.string.send_msg_not_null));
        }
        return isEmpty;
    }

    /**
     * op is passed as the close flag: confirmCloseMessage sends "" with true, and sendTextMessage
     * sends the typed text with false. On success the input is cleared and the thread reloaded.
     */
    private void sendMessage(String msg, final boolean op) {
        addSubscription(TeamMessageApi.submitReply(
                account.getAccessToken(),
                messageBase.messageId,//msg id
                msg,//提交文字回复，可以为空
                null,//提交附件回复，可以为空
                op).subscribe(new DispatchSubscribe(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((ApiResult) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                showToast(getString(R.string.send_msg_pro));
            }

            public void handleResult(ApiResult o) {
                super.onNext(o);
                showToast(getString(R.string.send_ok_1));
                binding.etDoctorSuggest.setText("");
                reloadMessage();
            }
        }));
    }


    private void startVoiceRecording() {
        // Without a network connection the recording dialog is never opened.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.show(getContext(), "当前网络不可用");
        } else {
            if (voiceDialog != null) {
                voiceDialog.dismiss();
                voiceDialog = null;
            }
            // Any earlier dialog is dismissed first. The name looks like
            // "service-message-42-<millis>.aac", and the .aac ending sends the upload result into
            // the voice branch of the EventUpload handler.
            voiceDialog = VoiceRecordDialog.newInstance("service-message-" + account.getId() + "-" + System.currentTimeMillis() + ".aac");
            voiceDialog.setOnRecordListener(new VoiceRecordDialog.VoiceRecordListener() {

                @Override
                public void onRecordFinished(String assetPath, String cosName, long duration) {
                    // The duration must be stored before the upload starts, because the upload
                    // event reads it to build the voice reply.
                    recordedDuration = duration;
                    progressDialog = new CustomDialogProgress(getContext());
                    progressDialog.showProgress();
                    UpLoadHelper.uploadAttachment(account, -1, -1, assetPath, cosName);
                }
            });
            voiceDialog.show(getChildFragmentManager(), "VoiceDialogFragment");

        }
    }

}
