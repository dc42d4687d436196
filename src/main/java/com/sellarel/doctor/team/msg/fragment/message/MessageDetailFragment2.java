/*
 * Shows one team message in detail and lets the doctor reply to it with text, photos or recorded
 * voice, or close it. The message comes in as a serialized fragment argument. onCreateView
 * inflates the binding, builds the lists and passes that same object through onEventMainThread,
 * which copies fresh fields into the held message, rebinds the header, status and replies, and
 * posts a TeamMessageId event. Every reload goes through requestMessage, which runs on start,
 * after each successful send, when a matching ServiceMessageInfo arrives and when the type-8
 * countdown runs out. Photo and voice files are uploaded elsewhere and come back as EventUpload
 * events, which are turned into reply submissions.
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
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.common.task.CancelableTask;
import com.google.gson.Gson;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.base.cache.datacache.CacheDataRepository;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.dialog.error.ErrorDialog;
import com.sellarel.cloud.dialog.error.ErrorDialogHelper;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.cloud.widget.VoiceRecordDialog;
import com.sellarel.doctor.bean.TeamMessageContainer;
import com.sellarel.doctor.bean.consult.TeamMessageId;
import com.sellarel.doctor.bean.servicemessage.ServiceMessageInfo;
import com.sellarel.doctor.util.PdfDownloader;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.doctor.kidney.binding.FragmentEarlyWarningBinding;
import com.sellarel.doctor.kidney.youthsing.R;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.team.bulletinboard.model.Voice;
import com.sellarel.doctor.team.msg.MessageDisposeActivity;
import com.sellarel.doctor.team.msg.adapter.ReplayAdapter;
import com.sellarel.doctor.team.msg.adapter.TeamMessageAdapter;
import com.sellarel.doctor.team.msg.adapter.MoreMenuProvider;
import com.sellarel.doctor.team.msg.listener.ReplyItemClickListener;
import com.sellarel.doctor.team.controller.TeamMessageApi;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.fragment.ContentFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.NetworkUtil;
import com.sellarel.framework.util.TimeUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.framework.util.ViewUtil;
import com.sellarel.mcloud.util.ErrorCodeHelper;
import com.sellarel.mcloud.util.FileNameHelper;
import com.sellarel.widget.FullyLinearLayoutManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 功能：信息处理
 */
public class MessageDetailFragment2 extends ContentFragment implements
        View.OnClickListener {

    /**
     * Created fresh for each finished voice recording and dismissed when an upload event for an
     * aac file arrives.
     */
    protected CustomDialogProgress progressDialog;
    private View rootView;
    private Account account;
    private TeamMessageAdapter messageAdapter;

    private ReplayAdapter replayAdapter;
    private Toast toast = null;

    private MessageDisposeActivity activity;

    /**
     * The message this screen shows. It is taken from the arguments and then updated in place by
     * onEventMainThread, so every handler reads its latest id, type, serviceId and finished flag.
     */
    private TeamMessageContainer.TeamMessageBase message;

    /**
     * Set from remainingSeconds for type 8 and lowered by one on each timer tick.
     */
    private int countdown = 0;//倒计时读秒
    //是否时第一次进入
    private boolean firstLoad = true;
    /**
     * Set to true before a reload that follows the first bind, and set back to false when the
     * reloaded message is applied.
     */
    private boolean refreshing = false;

    private CancelableTask refreshSubscription;
    // 上传附件，图片需要占位name
    private PhotoPicker photoHelper;
    /**
     * imageName and imagePath are chosen just before the album or camera opens, so
     * onActivityResult and the later upload event can match the picked image by this name.
     */
    private String imageName;
    private String imagePath;
    private MoreMenuProvider toolAdapter;
    private FragmentEarlyWarningBinding binding;
    /**
     * Url of the last bound message; it is only loaded into the web view for types 2, 10 and 3.
     */
    private String webUrl;
    TextView titleView;
    /**
     * The single pending load request. requestMessage unsubscribes it before starting a new one,
     * so only the newest response rebinds the screen.
     */
    Subscription subscription;
    VoiceRecordDialog voiceDialog;
    /**
     * Drives a once-per-second countdown. A tick with countdown above zero shows the formatted
     * value and posts the next tick 1000 ms later; a tick at zero reloads the message instead. For
     * example, remainingSeconds 3 shows 3, 2 and 1 on three ticks, then the next tick calls
     * requestMessage, whose result restarts the countdown through startCountdown. Ticks stop once
     * message.finished is true.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!message.finished) {
                if (countdown <= 0) {
                    //倒计时结束，刷新数据
                    requestMessage();
                } else {
                    String time = TimeUtil.formatSeconds(countdown);
                    binding.tvStatus.setText(time);
                    countdown--;
                    timerHandler.sendEmptyMessageDelayed(291, 1000);
                }
            }
        }
    };
    //语音消息时长
    long voiceDuration = 0;

    public static MessageDetailFragment2 newInstance() {
        MessageDetailFragment2 fragment = new MessageDetailFragment2();
        return fragment;
    }

    /**
     * Stores the message as a Serializable under its TAG. readArguments reads it back in
     * onCreateView, so the fragment has to be built through this factory and not the bare one.
     */
    public static MessageDetailFragment2 newInstance(
            TeamMessageContainer.TeamMessageBase message) {
        MessageDetailFragment2 fragment = newInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TeamMessageContainer.TeamMessageBase.TAG, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MessageDisposeActivity, which is later used to hide
        // the keyboard, set the remark and install the touch listener. The account read here
        // supplies the access token for every request.
        activity = (MessageDisposeActivity) context;
        account = AccountProxy.getInstance().getLoggedInAccount();
    }

    private void initTitle() {
        titleView = (TextView) getActivity().findViewById(R.id.actionbar_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration comes before the cached-view return because onDestroyView unregisters, so a
        // reused view still gets events. The isRegistered check prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The view and binding are kept after the view is destroyed, so a second call returns the
        // same tree without rebuilding the lists or rereading the arguments.
        if (rootView != null) {
            return rootView;
        }

        binding = DataBindingUtil.inflate(inflater, com.sellarel.doctor.kidney.R.layout.fragment_early_warning, container, false);
        rootView = binding.getRoot();

        // The order matters: readArguments fills message, which initPhotoHelper, bindMessage and
        // initLists all read, and initTitle has to find the title view before bindMessage writes
        // to it.
        readArguments();
        initTitle();
        initPhotoHelper(rootView);

        // Type 6 skips this early bind; the onEventMainThread call below binds every type anyway.
        if (message.type != 6) {
            bindMessage(message);
        }

        bindClickListeners();

        initLists();

        // toolAdapter exists only after initLists, so the module grid is filled after that call.
        toolAdapter.setItems(TeamMessageApi.buildServiceItemsByType(message.moduleList, message.moduleExtra, message.type));

        // Passing the argument object itself makes the id check pass and takes the first-load
        // branch, which fills the message adapter and clears firstLoad.
        onEventMainThread(message);

        // Delayed so the layout has measured its children before it scrolls to the bottom of the
        // content.
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).getBottom());
            }
        }, 200);

        return rootView;
    }

    /**
     * Cancels any earlier load that is still pending, then fetches the message by id and type with
     * the account token. The result updates the activity's remark and is passed to
     * onEventMainThread.
     */
    private void requestMessage() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = TeamMessageApi.loadMessage(account.getAccessToken(), message.id, message.type).subscribe(
                new DispatchSubscribe<TeamMessageContainer.TeamMessageBase>(getContext()) {
                    @Override
                    public void onNext(TeamMessageContainer.TeamMessageBase messageBase) {
                        super.onNext(messageBase);
                        //更新备注信息
                        int index = message.serviceId;
                        activity.setRemark(messageBase.remark);
                        // The current serviceId is put onto the reloaded object, so
                        // onEventMainThread keeps it and later ServiceMessageInfo events still
                        // match against it.
                        messageBase.serviceId = index;
                        onEventMainThread(messageBase);
                    }
                });
        addSubscription(subscription);
    }

    private void readArguments() {
        message = (TeamMessageContainer.TeamMessageBase) getArguments().getSerializable(TeamMessageContainer.TeamMessageBase.TAG);
    }

    private void initPhotoHelper(View viewById) {
        // Built with the account and the patient and service ids known from the arguments.
        photoHelper = new PhotoPicker(account, message.patientId, message.serviceId);
    }

    private void bindMessage(TeamMessageContainer.TeamMessageBase model) {
        // A null model finishes the host activity instead of binding an empty screen.
        if (model == null) {
            getActivity().finish();
            return;
        }

        if (!TextUtils.isEmpty(model.title)) {
            // Type 14 gets the fixed title 会诊室 in place of its own title. An empty title leaves
            // the bar unchanged.
            if (model.type == 14) {
                titleView.setText("会诊室");
            } else {
                titleView.setText(model.title);
            }

        }

        // Without an avatar url, type 14 uses a doctor icon and other types use a placeholder.
        // Otherwise the url is loaded as a circular image.
        if (TextUtils.isEmpty(model.avatarUrl)) {
            if (model.type == 14) {
                binding.ivAvatar.setImageResource(com.sellarel.doctor.kidney.R.drawable.ic_touxiang_doc);
            } else {
                binding.ivAvatar.setImageResource(com.sellarel.base.R.drawable.avatar_unsynchroed);
            }
        } else {
            ImageLoader.getInstance();
            ImageLoader.loadCircleUrl(model.avatarUrl, binding.ivAvatar);
        }

        if (!TextUtils.isEmpty(model.name)) {
            binding.tvName.setText(model.name);
        } else {
            binding.tvName.setText("未知");
        }

        // flag stays true only if no reply has senderType 1, and only then can the read label
        // show. readState 1 shows 已送达, 2 shows 已查看, null or 0 hides it, and any other value leaves
        // the label as it was. Empty replies also leave flag true.
        boolean flag = true;
        for (int i = 0; i < model.replies.size(); i++) {
            if (model.replies.get(i).senderType == 1) {
                flag = false;
                break;
            }
        }
        if (flag) {
            if (null != model.readState && model.readState != 0) {
                if (model.readState == 1) {
                    binding.tvReadState.setText("已送达");
                    binding.tvReadState.setVisibility(View.VISIBLE);

                } else if (model.readState == 2) {
                    binding.tvReadState.setText("已查看");
                    binding.tvReadState.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvReadState.setVisibility(View.GONE);
            }
        } else {
            binding.tvReadState.setVisibility(View.GONE);
        }

        // An empty summary keeps whatever text the view already had.
        if (!TextUtils.isEmpty(model.summary)) {
            binding.tvSummary.setText(model.summary);
        }

        bindStatus(model);

        webUrl = model.url;
        // Only these three types switch to the web view; for the others the url is only
        // remembered.
        if (model.type == 2
                || model.type == 10
                || model.type == 3) {
            loadWebPage(webUrl);
        }
    }

    /**
     * 加载网页
     */
    private void loadWebPage(String webUrl) {
        // With no url, the web view is hidden and the message list keeps its visibility. With a
        // url, the list is hidden and the page is shown in its place.
        if (TextUtils.isEmpty(webUrl)) {
            binding.webView.setVisibility(View.GONE);
            return;
        }
        binding.rvMessage.setVisibility(View.GONE);
        binding.webView.setVisibility(View.VISIBLE);
        binding.webView.loadUrl(webUrl);
    }

    //开始读秒
    private void startCountdown(TeamMessageContainer.TeamMessageBase messageBase) {
        // Only type 8 counts down. Pending ticks are removed first, so repeated binds never run
        // two timers. A finished message still stores its seconds but starts no timer.
        if (messageBase.type == 8) {
            countdown = messageBase.remainingSeconds;
            if (!messageBase.finished) {
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler.sendEmptyMessage(291);
            }
        }
    }

    //绑定标签
    private void bindStatus(TeamMessageContainer.TeamMessageBase model) {
        // Text, colour and background of the status tag all come from the model.
        binding.tvStatus.setText(model.getStatusText());
        binding.tvStatus.setTextColor(model.getStatusColor());
        binding.tvStatus.setBackgroundResource(model.getStatusBackground());
        // Status 5 on type 14 hides the handle and finished rows and shows the past-due notice.
        // Every other status and type combination shows the handle row.
        if (model.status == 5) {
            binding.layoutHandle.setVisibility(View.VISIBLE);
            //会诊消息不需要显示处理按钮
            if (model.type == 14) {
                binding.layoutHandle.setVisibility(View.GONE);
                binding.layoutFinished.setVisibility(View.GONE);
                binding.layoutPastDue.setVisibility(View.VISIBLE);
                binding.tvPastDue.setText(com.sellarel.doctor.kidney.R.string.msg_huizen_past_due);
            }
        } else {
            binding.layoutHandle.setVisibility(View.VISIBLE);
        }

        // A finished message hides the input bar and relabels the close button with the supplement
        // string. The finished banner appears only when the message also has a title and status 1.
        if (model.finished) {
            binding.layoutInput.setVisibility(View.GONE);
            binding.tvCloseMsg.setText(com.sellarel.doctor.kidney.R.string.supplement);
            if (!TextUtils.isEmpty(model.title) && model.status == 1) {
                binding.layoutFinished.setVisibility(View.VISIBLE);
                binding.tvFinished.setText(getString(com.sellarel.doctor.kidney.R.string.alreadly_over, model.title));
            } else {
                binding.layoutFinished.setVisibility(View.GONE);
            }
        } else {
            binding.layoutFinished.setVisibility(View.GONE);
        }

    }

    /**
     * Every click is routed to onClick below, which switches on the view id.
     */
    private void bindClickListeners() {
        binding.tvCloseMsg.setOnClickListener(this);//关闭消息
        binding.btnSend.setOnClickListener(this);//发送消息
        binding.rvReply.setOnClickListener(this);//补充消息
        binding.ivFnMore.setOnClickListener(this);//模块
        binding.ivVoice.setOnClickListener(this);//录音
        binding.etDoctorSuggest.setOnClickListener(this);//输入寄语 失去焦点
        binding.tvConsult.setOnClickListener(this);//会诊处理
    }

    private void initLists() {
        // Adapters are created once and survive view reuse; the null guards stop a second setup of
        // the same RecyclerViews.
        if (messageAdapter == null) {
            messageAdapter = new TeamMessageAdapter(getActivity(), message.type);
            binding.rvMessage.setNestedScrollingEnabled(false);
            binding.rvMessage.setHasFixedSize(true);
            binding.rvMessage.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            binding.rvMessage.setAdapter(messageAdapter);
        }

        if (replayAdapter == null) {
            replayAdapter = new ReplayAdapter(getActivity());
            binding.rvReply.setNestedScrollingEnabled(false);
            binding.rvReply.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            binding.rvReply.setAdapter(replayAdapter);
            binding.rvReply.setItemAnimator(new DefaultItemAnimator());
        }
        //电子寄语中附件事件接口回调点击事件
        replayAdapter.setListener(new ReplyItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                if (object instanceof TeamMessageContainer.ReplyMessage.ReplyAttachment) {
                    onEventMainThread((TeamMessageContainer.ReplyMessage.ReplyAttachment) object);
                }
            }
        });

        // 九宫格的模块功能
        toolAdapter = new MoreMenuProvider();
        // Unlike the two lists, the module menu is rebuilt on every call and is given the account,
        // the message and this fragment. Its grid has five columns.
        toolAdapter.setData(account, message);
        toolAdapter.setFragment(this);
        binding.rvModules.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rvModules.setAdapter(toolAdapter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. The timer, message audio playback and reply
        // adapter resources are all stopped before the view goes away.
        EventBus.getDefault().unregister(this);
        if (refreshSubscription != null) {
            refreshSubscription.cancel();
            refreshSubscription = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
        if (messageAdapter != null) {
            messageAdapter.stopPlaying();
        }
        if (replayAdapter != null) {
            replayAdapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Called directly, not through EventBus, since it has no Subscribe annotation. A null model,
     * or one with another id, is ignored. The first call copies remark, type, name and any
     * positive serviceId and patientId into message and loads the message list; later calls only
     * update finished and clear refreshing. Every call rebinds, restarts the countdown, gives each
     * reply the message's readState, fills the reply list and posts a TeamMessageId for the shown
     * id.
     */
    public void onEventMainThread(TeamMessageContainer.TeamMessageBase model) {
        if (model != null && message.id == model.id) {
            message.finished = model.finished;
            if (firstLoad) {
                message.remark = model.remark;
                message.type = model.type;
                if (model.serviceId > 0) {
                    message.serviceId = model.serviceId;
                }
                if (model.patientId > 0) {
                    message.patientId = model.patientId;
                }
                message.name = model.name;
                firstLoad = false;
                messageAdapter.setType(model.type);
                messageAdapter.setData(model);
            } else {
                refreshing = false;
            }
            bindMessage(model);
            bindStatus(model);
            //会诊消息不需要倒计时
            startCountdown(model);
            for (int i = 0; i < model.replies.size(); i++) {
                model.replies.get(i).readState = model.readState;
            }
            replayAdapter.setData(model.replies);

            EventBus.getDefault().post(new TeamMessageId(message.id));
        }
    }

    /**
     * A push triggers a reload only when it is not empty and both its messageId and serviceId
     * match the shown message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServiceMessageInfo payload) {

        if (payload != null && !payload.isEmpty()
                && payload.messageId == message.id
                && payload.serviceId == message.serviceId) {
            refreshing = true;
            requestMessage();
        }

    }

    /**
     * Pdf urls are downloaded with a progress dialog. This needs mounted external storage, or an
     * error dialog shows, and storage permission, or a toast shows. Any other url opens in
     * WebActivity with the attachment title. The suffix check is case-sensitive, so a url ending
     * in .PDF opens as a web page.
     */
    public void onEventMainThread(TeamMessageContainer.ReplyMessage.ReplyAttachment object) {
        if (object != null && !object.isEmpty()) {
            if (object.url.endsWith(".pdf")) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ErrorDialogHelper.show(getActivity(), ErrorDialog.CATEGORY_DEVICE, ErrorCodeHelper.SDCARD_UNAVAILABLE);
                    return;
                }
                if (PermissionUtil.hasStoragePermission(getContext())) {
                    PdfDownloader downloadPdf = new PdfDownloader(new ProgressDialog(getContext()), object.url, object.title);
                    downloadPdf.download("文件下载中...");
                } else {
                    Toast.makeText(getContext(), "PDF文件下载需要存储卡读写权限", Toast.LENGTH_SHORT).show();
                }

            } else {
                WebActivity.start(getActivity(), object.url, object.title);
            }
        }
    }

    @Override
    public void onBackRequested() {
        getActivity().finish();// 默认返回
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.R.id.btn_send:
                sendMessage();
                break;
            case com.sellarel.doctor.kidney.R.id.tv_from_photo_album:
                // A new name based on patientId is made for each pick, and the full path under the
                // upload prefix is kept for onActivityResult.
                imageName = FileNameHelper.buildName(message.patientId, "service", "msg", "jpg");
                imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                photoHelper.pickFromAlbum(this);
                break;
            case com.sellarel.doctor.kidney.R.id.tv_take_pic:
                imageName = FileNameHelper.buildName(message.patientId, "service", "msg", "jpg");
                imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                photoHelper.takePhoto(this, imageName);
                break;
            case com.sellarel.doctor.kidney.R.id.iv_fn_more://更多模块
                //隐藏键盘
                activity.hideKeyboard();
                toggleMoreMenu();
                break;
            case com.sellarel.doctor.kidney.R.id.iv_voice://录音请求
                startVoiceRecord();
                break;
            case com.sellarel.doctor.kidney.R.id.tv_close_msg:
                showCloseDialog();
                break;
            case com.sellarel.doctor.kidney.R.id.et_doctor_suggest:
                //打开输入键盘滚动到底
                binding.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.scrollView.smoothScrollTo(0, binding.scrollView.getChildAt(0).getBottom());
                    }
                }, 200);
                break;
        }
    }

    /**
     * 显示或隐藏功能模块
     */
    private void toggleMoreMenu() {
        if (binding.layoutMore.getVisibility() == View.VISIBLE) {
            binding.layoutMore.setVisibility(View.GONE);
        } else {
            binding.layoutMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Reloads on every start, before super.onStart; after the first bind, the reload is
        // flagged as a refresh.
        if (!firstLoad) {
            refreshing = true;
        }
        requestMessage();
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is resumed, any touch outside the voice button and the module grid
        // closes the grid. onPause removes the listener so the activity stops calling into a
        // paused fragment.
        activity.setTouchListener(new BaseActivity.TouchListener() {
            @Override
            public void handleTouch(MotionEvent ev) {
                if (!ViewUtil.isTouchInView(binding.ivVoice, ev)
                        && !ViewUtil.isTouchInView(binding.layoutMore, ev)) {
                    binding.layoutMore.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.setTouchListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoHelper gets every result, including cancelled ones, before the RESULT_OK check,
        // using the name and path chosen in onClick.
        photoHelper.onActivityResult(this, requestCode, resultCode, data, imagePath, imageName);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Request 1001 returns an id under rid, which is appended to the suggestion box, on a
            // new line if the box already has text. For example, text abc plus rid 42 gives abc, a
            // line break, then 42.
            case 1001:
                String categoryRecordId = data.getStringExtra("rid");
                if (!TextUtils.isEmpty(categoryRecordId)) {
                    if (TextUtils.isEmpty(binding.etDoctorSuggest.getText().toString())) {
                        binding.etDoctorSuggest.append(categoryRecordId);
                    } else {
                        binding.etDoctorSuggest.append("\n" + categoryRecordId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        // The extension is everything after the last dot. A name with no dot gives the whole name,
        // which fails the aac test and is then checked as a possible photo.
        String extension = event.fileName.substring(event.fileName.lastIndexOf('.') + 1);
        if (TextUtils.equals("aac", extension)) {
            // Any aac upload event closes the dialog opened when recording finished, whether the
            // upload succeeded or failed.
            progressDialog.dismissProgress();
            if (event.uploadState == EventUpload.STATE_SUCCESS) {
                // A successful voice upload with a known duration is marked as played for this
                // account in the cache. It is then sent as a reply whose extra is a JSON array
                // holding one Voice with the remote path and duration, and the reply's success
                // reloads the message.
                if (voiceDuration > 0) {
                    //将上传语音标记为已播放，区别新语音
                    try {
                        CacheDataRepository.writeCache(AccountProxy.getInstance().getLoggedInAccount().getId(), "played_voice", event.remotePath.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Voice voice = new Voice(event.remotePath, voiceDuration);
                    List<Voice> voices = new ArrayList<Voice>();
                    voices.add(voice);
                    addSubscription(TeamMessageApi.submitReplyWithExtra(account.getAccessToken(),
                            message.id,
                            null,
                            null,
                            false,
                            new Gson().toJson(voices)).subscribe(
                            new DispatchSubscribe<ApiResult>(getContext()) {
                                @Override
                                public void onNext(ApiResult apiResult) {
                                    super.onNext(apiResult);
                                    requestMessage();
                                }
                            }));
                }
            } else if (event.uploadState == EventUpload.STATE_FAILED) {
                // A failed upload clears the duration, so a later stray success posts no voice
                // reply.
                voiceDuration = 0;
                ToastUtil.show(getContext(), "语音上传失败");
            }
        } else if (photoHelper.isUploadSuccess(event, imageName)) {
            addSubscription(TeamMessageApi.submitReply(account.getAccessToken(),
                    message.id,
                    null,
                    event.remotePath,
                    false).subscribe(
                    new DispatchSubscribe<ApiResult>(getContext()) {
                        @Override
                        public void onNext(ApiResult apiResult) {
                            super.onNext(apiResult);
                            requestMessage();
                        }
                    }));
        }
    }

    /**
     * Input made only of whitespace counts as empty: a toast is shown and true is returned, which
     * stops sendMessage.
     */
    public boolean checkEmptyInput() {
        if (TextUtils.isEmpty(binding.etDoctorSuggest.getText().toString().trim())) {
            showToast(getString(com.sellarel.doctor.kidney.R.string.send_msg_not_null));
            return true;
        }
        return false;
    }

    private void sendMessage() {
        activity.hideKeyboard();
        if (checkEmptyInput()) {
            return;
        }

        sendText(false, binding.etDoctorSuggest.getText().toString());
    }

    // 发送文本消息，closing 为 true 时关闭消息
    private void sendText(final boolean closing, String msg) {
        // The same call both sends text and closes; the close dialog passes empty text with
        // closing true. onStart shows a progress toast. onNext clears the input, shows a result
        // toast and reloads. Each toast uses the closing wording only while the message is not yet
        // finished.
        addSubscription(TeamMessageApi.submitReply(account.getAccessToken(),
                message.id,
                msg,
                null, closing).subscribe(
                new DispatchSubscribe<ApiResult>(getContext()) {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        super.onNext(apiResult);
                        binding.etDoctorSuggest.setText("");
                        if (!message.finished && closing) {
                            showToast(message.title + "关闭成功");
                        } else {
                            showToast(getString(com.sellarel.doctor.kidney.R.string.send_ok_1));
                        }
                        requestMessage();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!message.finished && closing) {
                            showToast("关闭" + message.title);
                        } else {
                            showToast(getString(com.sellarel.doctor.kidney.R.string.send_msg_pro));
                        }
                    }
                }));
    }

    private void showCloseDialog() {
        activity.hideKeyboard();
        String msg;
        // Type 14 gets a longer warning that neither side can reply after the message is closed.
        if (message.type == 14) {
            msg = "关闭此次会诊消息，您和对方将不能再回复，是否确认关闭？";
        } else {
            msg = "是否关闭该消息？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendText(true, "");
            }
        }).show();
    }

    /**
     * 统一吐司提示
     */
    private void showToast(String message) {
        // A single Toast is reused, so a new message replaces the text of the one already showing
        // instead of queuing behind it.
        if (toast == null) {
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    private void startVoiceRecord() {
        // Recording needs the network, because the finished file is uploaded straight away.
        if (!NetworkUtil.isAvailable(getContext())) {
            ToastUtil.show(getContext(), "当前网络不可用");
        } else {
            // Any older dialog is dismissed first, so only one recorder is open at a time.
            if (voiceDialog != null) {
                voiceDialog.dismiss();
                voiceDialog = null;
            }
            // The aac extension in this name routes its upload event to the voice branch of
            // onEventMainThread(EventUpload). The account id and current millis keep the names of
            // successive recordings distinct.
            voiceDialog = VoiceRecordDialog
                    .newInstance("service-message-" + account.getId()
                            + "-" + System.currentTimeMillis()
                            + ".aac");
            voiceDialog.setRecordListener(new VoiceRecordDialog.VoiceRecordListener() {
                @Override
                public void onRecordFinished(String filePath, String fileName, long v) {
                    // The duration is kept for the upload event, which posts the voice reply only
                    // when it is above zero. The upload itself is started with -1 for both ids.
                    voiceDuration = v;
                    progressDialog = new CustomDialogProgress(getContext());
                    progressDialog.showProgress();
                    UpLoadHelper.uploadAttachment(account, -1,
                            -1, filePath, fileName);
                }
            });
            voiceDialog.show(getChildFragmentManager(), "VoiceDialogFragment");
        }
    }
}
