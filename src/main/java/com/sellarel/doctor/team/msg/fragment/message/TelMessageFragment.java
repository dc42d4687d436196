/*
 * Shows one telephone-consultation team message and lets the doctor accept or refuse it, place a
 * call, or reply by text, photo or voice. The message comes from the fragment arguments and fills
 * the header, status, voice, image, reply and more-menu lists. Each action that changes the
 * message ends in reloadMessage. reloadMessage fetches the message again and passes it to
 * onEventMainThread(TeamMessageBase), which replaces the held message and redraws the status and
 * replies. Photo and voice uploads finish later as EventUpload events on the EventBus, and each
 * one is then submitted as a reply that carries the remote path. The host must be a
 * MessageDisposeActivity, which handles the keyboard, touch forwarding and the action bar.
 */
package com.sellarel.doctor.team.msg.fragment.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.consult.TeamMessageId;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.doctor.util.PdfDownloader;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.FragmentMsgDetailsTelBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.msg.CallActivity;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.TelConsentActivity;
import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider;
import com.sellarel.doctor.team.msg.adapter.MsgImgAdapter;
import com.sellarel.doctor.team.msg.adapter.ReplayAdapter;
import com.sellarel.doctor.team.msg.adapter.VoiceAdapter;
import com.sellarel.doctor.team.msg.listener.ReplyItemClickListener;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.framework.util.TouchUtil;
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

public class TelMessageFragment extends ContentFragment implements View.OnClickListener {

    /**
     * Kept after the view is destroyed, so onCreateView hands back the same root rather than
     * inflating a new one.
     */
    FragmentMsgDetailsTelBinding binding;
    /**
     * Only one recording dialog exists at a time. startVoiceRecord dismisses the old one before it
     * creates another.
     */
    VoiceRecordDialog voiceDialog;

    public static TelMessageFragment newInstance() {
        return new TelMessageFragment();
    }

    /**
     * The message is stored under TeamMessageBase.TAG, and readArguments reads it back. The
     * no-argument newInstance leaves the arguments empty, which makes readArguments fail.
     */
    public static TelMessageFragment newInstance(TeamMessageContainer.TeamMessageBase base) {
        TelMessageFragment instance = newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TeamMessageContainer.TeamMessageBase.TAG, base);
        instance.setArguments(bundle);
        return instance;
    }

    private MessageDisposeActivity activity;
    private Account account;
    private TeamMessageContainer.TeamMessageBase message;
    private boolean firstLoad = true;
    private boolean needRefresh = false;

    private TextView rightText;
    /**
     * Created each time a recording completes and dismissed when the matching .aac upload event
     * arrives.
     */
    CustomDialogProgress progressDialog;

    private PhotoPicker uploadHelper;
    private MsgImgAdapter imageAdapter;
    private ReplayAdapter replyAdapter;
    private MoreMenuProvider attachAdapter;
    private VoiceAdapter voiceAdapter;

    /**
     * Set before the camera or album is opened, so that onActivityResult and the upload event can
     * match the picture.
     */
    private String photoFileName, photoPath;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity type throws ClassCastException.
        activity = (MessageDisposeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // EventBus does not accept a second registration of the same subscriber. The check is
        // needed because this method runs again each time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (binding != null) {
            view = binding.getRoot();
        } else {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_msg_details_tel, container, false);
            view = binding.getRoot();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // message is null only on the first view creation, so setup runs once. The order matters:
        // PhotoPicker needs message.serviceId. The adapters must exist before loadDetail, because
        // fillStatus calls voiceAdapter and loadDetail calls attachAdapter. The arguments must
        // hold a TelMessage for the cast.
        if (message == null) {
            account = AccountProxy.getInstance().getLoggedInAccount();
            rightText = (TextView) activity.findViewById(R.id.actionbar_right_text);
            readArguments();
            uploadHelper = new PhotoPicker(account, message.serviceId, message.patientId);
            bindClickListeners();
            initAdapters();
            loadDetail((TeamMessageContainer.TelMessage) message);
            // Draws the replies from the argument copy at once, before reloadMessage returns fresh
            // data.
            onEventMainThread(message);
        }
    }

    @Override
    public void onStart() {
        if (!firstLoad) {
            needRefresh = true;
        }
        // Runs on every start, so coming back from the consent, call or attachment screens shows
        // the current state.
        reloadMessage();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the more-menu panel on any touch outside both the more button and the panel.
        // onPause removes this listener, so only the fragment on screen reacts to touches.
        activity.setTouchListener(new BaseActivity.TouchListener() {

            @Override
            public void handleTouch(MotionEvent ev) {
                if (!TouchUtil.isTouchInView(binding.ivFnMore, ev) && !TouchUtil.isTouchInView(binding.llAddMore, ev)) {
                    binding.llAddMore.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        activity.hideKeyboard();
        // Clears the action-bar right text and its click handler, so a hidden fragment leaves no
        // action behind.
        rightText.setText("");
        rightText.setOnClickListener(null);
        activity.setTouchListener(null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, and releases the reply list and any voice
        // that is playing.
        EventBus.getDefault().unregister(this);
        if (replyAdapter != null) {
            replyAdapter.release();
        }
        if (voiceAdapter != null)
            voiceAdapter.stopPlaying();
        super.onDestroyView();
    }

    private void readArguments() {
        message = (TeamMessageContainer.TeamMessageBase) getArguments().getSerializable(TeamMessageContainer.TeamMessageBase.TAG);
    }

    private void bindClickListeners() {
        binding.btnAppoint.setOnClickListener(this);
        binding.btnRefuse.setOnClickListener(this);
        binding.btnCall.setOnClickListener(this);
        binding.tvContent.setOnClickListener(this);
        binding.ivVoice.setOnClickListener(this);
        binding.ivFnMore.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.etDoctorSuggest.setOnClickListener(this);
        // Returns false so the input still takes focus and places the cursor, while the more panel
        // closes.
        binding.etDoctorSuggest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.llAddMore.setVisibility(View.GONE);
                return false;
            }
        });
        // Not consuming the touch lets child views still receive it after the keyboard hides.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activity.hideKeyboard();
                return false;
            }
        });
    }

    private void initAdapters() {
        voiceAdapter = new VoiceAdapter(getContext());
        voiceAdapter.setVoiceList(message.voices);
        binding.frvVoice.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.frvVoice.setAdapter(voiceAdapter);

        imageAdapter = new MsgImgAdapter(getContext());
        imageAdapter.setImageUrls(message.images);
        binding.rvImg.setNestedScrollingEnabled(false);
        binding.rvImg.setLayoutManager(new FullyGridLayoutManager(getContext(), 5));
        binding.rvImg.setAdapter(imageAdapter);


        replyAdapter = new ReplayAdapter(getContext());
        binding.rlvReplay.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        binding.rlvReplay.setAdapter(replyAdapter);
        binding.rlvReplay.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        // Only clicks on reply attachments are acted on. Those go to the attachment opener below.
        replyAdapter.setListener(new ReplyItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                if (data instanceof TeamMessageContainer.ReplyMessage.ReplyAttachment) {
                    onEventMainThread((TeamMessageContainer.ReplyMessage.ReplyAttachment) data);
                }
            }
        });


        attachAdapter = new MoreMenuProvider();
        binding.rlvMsgItemMore.setLayoutManager(new FullyGridLayoutManager(getContext(), 5));
        binding.rlvMsgItemMore.setAdapter(attachAdapter);

        attachAdapter.setFragment(this);
        // The menu gets this fragment, the account and the message.
        attachAdapter.setData(account, message);
    }


    private void fillDetails(TeamMessageContainer.TeamMessageBase pack) {
        ImageLoader.loadUrlDefault(pack.avatar, binding.ivIcon);
        binding.tvName.setText(pack.name);
        // The action-bar title changes only when the message has a title. Otherwise the earlier
        // title stays.
        TextView titleView = (TextView) getActivity().findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title);
        if (!TextUtils.isEmpty(pack.title)) {
            titleView.setText(pack.title);
        }
        if (!TextUtils.isEmpty(pack.name)) {
            binding.tvName.setText(pack.name);
        }
        fillStatus(pack);
    }

    private void fillStatus(TeamMessageContainer.TeamMessageBase pack) {
        binding.tvReplyState.setText(pack.getStateText());
        binding.tvReplyState.setTextColor(pack.getStateColor());
        binding.tvReplyState.setBackgroundResource(pack.getStateBackground());
        voiceAdapter.setVoiceList(pack.voices);
        boolean isDefaultReedit = true;
        // If any reply has senderType 1, the delivery label is hidden. Otherwise readState
        // decides: null or 0 hides it, 1 and 2 show their texts, and any other value keeps the
        // previous visibility. Example: senderTypes [2, 1] hide the label whatever readState is.
        for (int i = 0; i < pack.replies.size(); i++) {
            if (pack.replies.get(i).senderType == 1) {
                isDefaultReedit = false;
                break;
            }
        }
        if (!isDefaultReedit) {
            binding.tvMsgState.setVisibility(View.GONE);
        } else {
            if (pack.readState == null || pack.readState == 0) {
                binding.tvMsgState.setVisibility(View.GONE);
            } else if (pack.readState == 1) {
                binding.tvMsgState.setVisibility(View.VISIBLE);
                binding.tvMsgState.setText("已送达");
            } else if (pack.readState == 2) {
                binding.tvMsgState.setVisibility(View.VISIBLE);
                binding.tvMsgState.setText("已查看");
            }
        }

        if (!TextUtils.isEmpty(pack.lastReplyTime)) {
            binding.tvLastReplyTime.setText(pack.lastReplyTime);
        }

        // States 0 and 6 show rlTelContent and hide the send bar. Every other state does the
        // reverse.
        if (pack.state == 0 || pack.state == 6) {
            binding.llSend.setVisibility(View.GONE);
            binding.rlTelContent.setVisibility(View.VISIBLE);
        } else {
            binding.llSend.setVisibility(View.VISIBLE);
            binding.rlTelContent.setVisibility(View.GONE);
        }


        // A disposed message relabels the send button. The closing banner appears only for state 1
        // with a non-empty title, and the title is formatted into alreadly_over.
        if (pack.disposed){
            binding.tvSend.setText(R.string.supplement);
            if (!TextUtils.isEmpty(pack.title) && pack.state == 1){
                binding.rlMsgDisposed.setVisibility(View.VISIBLE);
                binding.tvMsgDisposed.setText(getString(R.string.alreadly_over,pack.title));
            }else {
                binding.rlMsgDisposed.setVisibility(View.GONE);
            }
        }else {
            binding.rlMsgDisposed.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only once, from onViewCreated. The content text and menu items are set here and nowhere
     * else, so later reloads change only what fillStatus touches.
     */
    private void loadDetail(final TeamMessageContainer.TelMessage pack) {
        firstLoad = false;
        binding.tvContent.setText(pack.content);
        fillDetails(pack);
        // The menu items are built from the message's menu configuration, its extra data and the
        // held message's serviceType.
        attachAdapter.setItems(TeamMessageApi.buildServiceItemsByType(pack.menuConfig, pack.menuExtra, message.serviceType));
    }

    private void refreshDetail(TeamMessageContainer.TelMessage pack) {
        if (needRefresh) {
            needRefresh = false;
        }
        // Later reloads redraw only the status area, the voices and the delivery label.
        fillStatus(pack);
    }

    private void toggleMoreMenu() {
        if (binding.llAddMore.getVisibility() == View.VISIBLE) {
            binding.llAddMore.setVisibility(View.GONE);
        } else {
            binding.llAddMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appoint: // 同意接受预约
                // The request codes 10003 and 10004 come back through onActivityResult and trigger
                // a reload.
                TelConsentActivity.start(this, message, true, 10003);

                break;
            case R.id.btn_refuse: // 拒绝
                TelConsentActivity.start(this, message, false, 10004);

                break;
            case R.id.btn_call:
                CallActivity.start(getContext(), message.serviceId, message.messageId);
                break;

            // The name and path are created before the camera opens so that onActivityResult can
            // place the picture and the upload event can be matched to it.
            case R.id.tv_take_pic:
                photoFileName = FileNameHelper.createFileName(message.serviceId, "service", "msg", "jpg");
                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                uploadHelper.takePhoto(this, photoFileName);
                break;

            case R.id.tv_from_photo_album:
                // The album picker gets no name. The pending name and path are handed over later,
                // in onActivityResult.
                photoFileName = FileNameHelper.createFileName(message.serviceId, "service", "msg", "jpg");
                photoPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + photoFileName;
                uploadHelper.pickFromAlbum(this);
                break;

            case R.id.iv_voice:
                startVoiceRecord();
                break;

            case R.id.iv_fn_more:
                activity.hideKeyboard();
                toggleMoreMenu();
                break;

            case R.id.btn_send:
                sendMessage();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        activity.hideKeyboard();
        // Text is sent only when its trimmed form is not empty. Whitespace alone shows a toast and
        // sends nothing. The text that is sent is not trimmed.
        if (!isInputEmpty(binding.etDoctorSuggest)) {
            sendText(binding.etDoctorSuggest.getText().toString(), false);
        }
    }

    /**
     * 判断输入内容是否为空
     */
    public boolean isInputEmpty(EditText et) {
        // Shows the "must not be empty" toast as a side effect whenever it returns true.
        boolean isEmpty = false;
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            ToastUtil.show(getContext(), getString(R.string.send_msg_not_null));
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * 发送文字消息
     */
    private void sendText(String content, boolean feedback) {
        // Sends the reply with no attachment. A sending toast shows when the subscription starts.
        // On success the input is cleared and the message is reloaded.
        addSubscription(TeamMessageApi.submitReply(account.getAccessToken(), message.messageId, content, null, feedback).subscribe(new DispatchSubscribe<ApiResult>(getContext()) {
            @Override
            public void onNext(ApiResult apiResult) {
                super.onNext(apiResult);
                ToastUtil.show(getContext(), getString(R.string.send_ok_1));
                binding.etDoctorSuggest.setText("");
                reloadMessage();
            }

            @Override
            public void onStart() {
                super.onStart();
                ToastUtil.show(getContext(), getString(R.string.send_msg_pro));
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to uploadHelper first, whatever the code, together with the pending
        // photo path and name. A resultCode of -1 is Activity.RESULT_OK.
        uploadHelper.onActivityResult(this, requestCode, resultCode, data, photoPath, photoFileName);
        if (resultCode == -1) {
            switch (requestCode) {
                case 10003:
                case 10004:
                    reloadMessage();
                    break;
                case 1001:
                    // For request 1001 the returned rid is appended to the input, on a new line if
                    // text is already there. Input "abc" and rid "X" give "abc\nX". data must not
                    // be null for this code.
                    String rid = data.getStringExtra("rid");
                    if (!TextUtils.isEmpty(rid)) {
                        if (TextUtils.isEmpty(binding.etDoctorSuggest.getText().toString())) {
                            binding.etDoctorSuggest.append(rid);
                        } else {
                            binding.etDoctorSuggest.append("\n" + rid);
                        }

                    }
                    break;
            }
        }
    }

    /**
     * The loaded message gets the held patientId, because the ServiceMessageInfo handler compares
     * syncId against message.patientId after the held message is replaced. The right button shows
     * only when canDispose is true.
     */
    private void reloadMessage() {
        addSubscription(TeamMessageApi.loadMessage(account.getAccessToken(), message.messageId, message.serviceType).subscribe(new DispatchSubscribe<TeamMessageContainer.TeamMessageBase>(getContext()) {
            @Override
            public void onNext(TeamMessageContainer.TeamMessageBase base) {
                super.onNext(base);
                activity.setRightButtonVisibility(base.canDispose ? View.VISIBLE : View.GONE);
                base.patientId = message.patientId;
                onEventMainThread(base);

            }
        }));
    }


    /**
     * 处理上传结果：语音或图片上传成功后提交回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload upload) {
        // Takes the text after the last dot: "a.b.aac" gives "aac", and a name with no dot gives
        // the whole name. An "aac" ending marks a recording from startVoiceRecord.
        String xname = upload.fileName.substring(upload.fileName.lastIndexOf('.') + 1);
        if (TextUtils.equals("aac", xname)) {
            // Any voice upload event closes the progress dialog, whether it succeeded, failed or
            // is in another state.
            progressDialog.dismissProgress();
            if (upload.uploadState == EventUpload.STATE_SUCCESS) {
                // A voice reply is sent only while a recording duration is pending. The reply
                // carries one Voice as a JSON list, and the remote path is cached under the
                // account id before it is sent.
                if (voiceDuration > 0) {
                    try {
                        CacheDataRepository.writeCache(AccountProxy.getInstance().getLoggedInAccount().getId(), "played_voice", upload.remotePath.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Voice voice = new Voice(upload.remotePath, voiceDuration);
                    List<Voice> vcs = new ArrayList<>();
                    vcs.add(voice);
                    addSubscription(TeamMessageApi.submitReplyWithExtra(account.getAccessToken(), message.messageId, null, null, false, new Gson().toJson(vcs)).subscribe(new DispatchSubscribe<ApiResult>(getContext()) {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            super.onNext(apiResult);
                            reloadMessage();
                        }
                    }));
                }
            } else if (upload.uploadState == EventUpload.STATE_FAILED) {
                voiceDuration = 0;
                ToastUtil.show(getContext(), "语音上传失败");
            }
        } else if (uploadHelper.isUploadSuccess(upload, photoFileName)) {
            addSubscription(TeamMessageApi.submitReply(account.getAccessToken(), message.messageId, null, upload.remotePath, false).subscribe(new DispatchSubscribe<ApiResult>(getContext()) {
                @Override
                public void onNext(ApiResult apiResult) {
                    super.onNext(apiResult);
                    reloadMessage();
                }
            }));
        }
    }


    /**
     * Not annotated for EventBus. onViewCreated and reloadMessage call it directly. Only
     * TelMessage instances are applied. Each reply takes the message's readState before the list
     * is redrawn, and a TeamMessageId is posted for the new message.
     */
    public void onEventMainThread(final TeamMessageContainer.TeamMessageBase pack) {
        if (pack != null) {
            if (pack instanceof TeamMessageContainer.TelMessage) {
                TeamMessageContainer.TelMessage detail = (TeamMessageContainer.TelMessage) pack;
                message = pack;
                refreshDetail(detail);
                binding.llContent.setVisibility(View.VISIBLE);
                for (int i = 0; i < pack.replies.size(); i++) {
                    pack.replies.get(i).readState = pack.readState;
                }
                replyAdapter.setData(detail.replies);
                EventBus.getDefault().post(new TeamMessageId(message.messageId));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceMessageInfo pack) {
        // Reloads only for a service message whose messageId and syncId match the held message's
        // messageId and patientId.
        if (pack != null && pack.isServiceMessage() && pack.messageId == this.message.messageId && pack.syncId == this.message.patientId) {
            needRefresh = true;
            reloadMessage();
        }
    }


    /**
     * 打开回复附件：PDF 文件下载，其他附件用网页打开
     */
    public void onEventMainThread(TeamMessageContainer.ReplyMessage.ReplyAttachment reply) {
        // Attachments already marked as handled are skipped. The PDF check is case-sensitive, so
        // "a.PDF" opens in WebActivity. A download starts only with mounted external storage and
        // storage permission, and otherwise an error dialog or a toast is shown.
        if (reply != null && !reply.isHandled()) {
            if (reply.name.endsWith(".pdf")) { //处理pdf
                String Struat = Environment.getExternalStorageState();
                if (!Struat.equals(Environment.MEDIA_MOUNTED)) {
                    ErrorDialog.show(getActivity(), ErrorDialog.CATEGORY_DEVICE, ErrorCodeHelper.SDCARD_UNAVAILABLE);
                } else {
                    if (PermissionUtil.hasStoragePermission(getContext())) {
                        PdfDownloader downloader = new PdfDownloader(new ProgressDialog(getContext()), reply.name, reply.url);
                        downloader.download("文件下载中...");
                    } else {
                        Toast.makeText(getContext(), "PDF文件下载需要存储卡读写权限", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                WebActivity.start(getActivity(), reply.name, reply.url);
            }
        }
    }

    private void startVoiceRecord() {
        if (NetworkUtil.isAvailable(getContext())) {
            if (voiceDialog != null) {
                voiceDialog.dismiss();
                voiceDialog = null;
            }
            // The ".aac" ending is what lets the upload handler tell this recording from a photo.
            // The name contains the account id and the current time in milliseconds.
            voiceDialog = VoiceRecordDialog.newInstance("service-message-" + account.getId() + "-" + System.currentTimeMillis() + ".aac");
            voiceDialog.setOnRecordListener(new VoiceRecordDialog.VoiceRecordListener() {
                @Override
                public void onRecordComplete(String voicePath, String actionName, long duration) {
                    // The duration is kept so the upload handler can build the Voice once the
                    // remote path is known.
                    voiceDuration = duration;
                    progressDialog = new CustomDialogProgress(getContext());
                    progressDialog.showProgress();
                    UpLoadHelper.uploadAttachment(account, -1, -1, voicePath, actionName);
                }

            });
            voiceDialog.show(getChildFragmentManager(), "VoiceDialogFragment");
        } else {
            ToastUtil.show(getContext(), "当前网络不可用");
        }
    }

    /**
     * 0 means no voice reply is pending. It is reset to 0 when the upload fails.
     */
    long voiceDuration = 0;
}
