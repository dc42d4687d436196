/*
 * Collects a free-text follow-up plan request with up to three attached images and sends it as a
 * mail. Images come from a bottom-sheet choice of camera or album through PhotoPicker, whose
 * result is handed back from onActivityResult. An EventUpload whose name matches the last chosen
 * imageName adds the remote URL to the horizontal image strip. Tapping an added image opens
 * PictureActivity, whose result can remove it. Submit builds a body from the text, image tags,
 * account details and device details, asks for confirmation, then sends it with MailSender and
 * finishes on the first result.
 */
package com.sellarel.doctor.team.patient.followup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.upload.EventUpload;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.PictureActivity;
import com.sellarel.doctor.di.BaseDaggerActivity;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanCommitBinding;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.setting.network.MailSender;
import com.sellarel.doctor.team.msg.fragment.message.send.adapter.SendImgAdapter2;
import com.sellarel.doctor.team.patient.followup.presenter.FollowUpPlanCommitPresenter;
import com.sellarel.doctor.team.patient.followup.presenter.contract.FollowUpPlanCommitView;
import com.sellarel.doctor.util.PhotoPicker;
import com.sellarel.framework.BridgeLog;
import com.sellarel.framework.dialog.BottomFragment;
import com.sellarel.framework.task.ApiResult;
import com.sellarel.framework.task.progress.CustomDialogProgress;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交随访计划
 */
public class FollowUpPlanCommitActivity extends BaseDaggerActivity<FollowUpPlanCommitPresenter>
        implements View.OnClickListener, FollowUpPlanCommitView {
    private final int typeAlbum;
    private final int typeCamera;

    public FollowUpPlanCommitActivity() {
        typeAlbum = 0;
        typeCamera = 1;
    }

    private ActivityFollowUpPlanCommitBinding binding;
    private PhotoPicker imageUploader;
    /**
     * Both values are rebuilt on each camera or album choice. They are shared by the result
     * handler and the upload-event check, so only the most recent pick is tracked.
     */
    private String imagePath;
    private String imageName;
    private SendImgAdapter2 imageAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FollowUpPlanCommitActivity.class));
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflates through data binding, so the toolbar, text box and image list are reached as
        // binding fields instead of by id lookups.
        binding = (ActivityFollowUpPlanCommitBinding) DataBindingUtil.setContentView(FollowUpPlanCommitActivity.this, R.layout.activity_follow_up_plan_commit);
        binding.toolbar.actionbarLeft.setImageResource(R.drawable.public_ic_back);
        binding.toolbar.actionbarLeft.setOnClickListener(this);
        binding.toolbar.actionbarTitle.setText("随访计划");
        binding.toolbar.actionbarRight.setText("提交");
        binding.toolbar.actionbarRight.setOnClickListener(this);

        // Keyed to the current account; its activity results and upload events are routed back to
        // it below.
        imageUploader = new PhotoPicker(AccountProxy.getInstance().getAccount(), -1, -1);
        imageAdapter = new SendImgAdapter2(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(FollowUpPlanCommitActivity.this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each item view with its URL; an empty or null tag marks the
                // trailing add item.
                String imageUrl = (String) v.getTag();
                if (TextUtils.isEmpty(imageUrl)) {//点击的是加号
                    // The add item counts toward the total: three images plus the add item give 4,
                    // so a fourth image is refused with a toast.
                    if (imageAdapter.getItemCount() >= 4) {//包含加号在内，只允许有四个
                        ToastUtil.show(FollowUpPlanCommitActivity.this, "最多只能上传三张图片");
                    } else {
                        showPicSelectDialog();
                    }
                } else {
                    // The tapped URL and the full URL list go to PictureActivity under request
                    // code 6, which onActivityResult uses to remove a returned URL.
                    Intent intent = PictureActivity.createIntent(FollowUpPlanCommitActivity.this, imageUrl,
                            imageAdapter.getImageUrls(), "Y");
                    startActivityForResult(intent, 6);
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        registerEventBus();
        getComponent().inject(this);
        afterInject();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left:
                finish();
                break;
            case com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right:
                submitPlan();
                break;
            default:
                break;
        }
    }

    /**
     * 选择上传图片的来源
     */
    private void showPicSelectDialog() {
        BottomFragment.newInstance(R.layout.pic_select_pop_window,
                new int[]{R.id.tv_take_pic, R.id.tv_from_photo_album, R.id.tv_call_off}).setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_take_pic://点击了拍照
                        // A millisecond timestamp gives each pick a distinct file name. The same
                        // name is later matched against upload events, so a newer pick replaces
                        // which upload is accepted.
                        imageName = "follow_up_plan_commit-" + System.currentTimeMillis() + ".jpg";
                        imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                        imageUploader.takePhoto(FollowUpPlanCommitActivity.this, imageName);
                        break;
                    case R.id.tv_from_photo_album://点击了从相册选择图片
                        imageName = "follow_up_plan_commit-" + System.currentTimeMillis() + ".jpg";
                        imagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + imageName;
                        // For album picks the name and path are still prepared here, because
                        // onActivityResult hands both to PhotoPicker for either request code.
                        imageUploader.pickFromAlbum(FollowUpPlanCommitActivity.this);
                        break;
                    default:
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "BottomFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpload event) {
        // isUploadSuccess is checked against the current imageName, so an upload event for another
        // file or an earlier pick is ignored. The accepted image is added with an empty second
        // argument.
        if (event != null && imageUploader.isUploadSuccess(event, imageName)) {
            imageAdapter.addImage(event.remotePath, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code, including a removal coming back
        // from PictureActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        String url = data.getStringExtra("url");
                        // The returned "url" is removed from the strip; a missing extra passes
                        // null to removeImage.
                        imageAdapter.removeImage(url);
                    }
                    break;
                case 101:
                    // Request codes 101 and 102 are both forwarded unchanged, together with the
                    // path and name prepared when the source was chosen.
                    imageUploader.onActivityResult(
                            FollowUpPlanCommitActivity.this,
                            requestCode,
                            resultCode,
                            data,
                            imagePath,
                            imageName);
                    break;
                case 102:
                    imageUploader.onActivityResult(
                            FollowUpPlanCommitActivity.this,
                            requestCode,
                            resultCode,
                            data,
                            imagePath,
                            imageName);
                    break;
                default:
                    break;
            }
        }
    }

    private void submitPlan() {
        String content = binding.etContent.getText().toString();
        // Empty text only opens a type 0 dialog, whose button does nothing, so nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showConfirmDialog(content, "您还未输入任何内容", 0);
        } else {
            StringBuilder builder = new StringBuilder(content);
            // Each uploaded URL becomes its own img line after the text. For example, two images
            // give "text\n<img src='u1'>\n<img src='u2'>\n" before the account section.
            if (imageAdapter.getImageUrls() != null && !imageAdapter.getImageUrls().isEmpty()) {
                builder.append("\n");
                for (String imageUrl : imageAdapter.getImageUrls()) {
                    builder.append("<img src='").append(imageUrl).append("'>\n");
                }
            }

            builder.append("\n用户信息：");
            builder.append("昵称：").append(AccountProxy.getInstance().getAccount().getNickname()).append("；");
            builder.append("账号：");
            // Phone and email are appended back to back; an account with neither leaves the
            // account field empty.
            if (!TextUtils.isEmpty(AccountProxy.getInstance().getAccount().getPhone())) {
                builder.append(AccountProxy.getInstance().getAccount().getPhone());
            }
            if (!TextUtils.isEmpty(AccountProxy.getInstance().getAccount().getEmail())) {
                builder.append(AccountProxy.getInstance().getAccount().getEmail());
            }

            builder.append("\n版本信息：");
            builder.append("优肾医生 ").append("1.0.0.10");

            // Device brand and Build.VERSION.RELEASE identify the handset and its OS release in
            // the body.
            builder.append("\n手机信息：");
            builder.append("品牌：").append(Build.BRAND);
            builder.append("；");
            builder.append("Android SDK：").append(Build.VERSION.RELEASE);

            content = builder.toString();

            // Type 1 makes the dialog's button send the assembled body; nothing is sent before
            // that tap.
            showConfirmDialog(content, "您的申请已经提交，我们会认真查看您的申请，并及时处理", 1);
        }

        // In debug builds this logs the full body, or the raw empty text on the empty path.
        if (AppConfig.DEBUG) {
            BridgeLog.debug("hsc>>>", content);
        }
    }

    public void showConfirmDialog(String content, String message, final int type) {
        // The dialog has only a positive button and cannot be dismissed by back or by an outside
        // touch, so the user must tap it to leave. Only type 1 acts on that tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
        builder.setPositiveButton(R.string.public_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 1) {
                    submitSuggestion(content);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void submitSuggestion(String content) {
        CustomDialogProgress customDialogProgress = new CustomDialogProgress(this, "");

        // The request carries the account access token, a fixed recipient, a fixed subject and the
        // assembled body. Its subscription is handed to addSubscription.
        addSubscription(MailSender.sendMail(
                AccountProxy.getInstance().getAccount().getAccessToken(),
                "suggestion@mail.example",
                "自定义随访计划方案",
                content).subscribe(new DispatchSubscribe(FollowUpPlanCommitActivity.this, customDialogProgress) {
            @Override
            public void onNext(Object o) {
                // The first emitted item is cast to ApiResult. onResult finishes the screen
                // without reading it, so any delivered result closes the form.
                ApiResult result = (ApiResult) o;
                onResult(result);
            }

            public void onResult(ApiResult bean) {
                FollowUpPlanCommitActivity.this.finish();
            }
        }));
    }
}
