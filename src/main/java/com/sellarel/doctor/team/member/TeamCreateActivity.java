/*
 * Collects what is needed to create a studio team and submits it: an avatar image, a name, a
 * health management plan and an introduction. On start it fetches the plan list into reservedInfo
 * and loads the account's head portrait, writing it to a fixed temp JPEG whose path becomes
 * iconPath. A camera or album pick goes through the system crop, and the cropped bitmap overwrites
 * that same file. submit validates the form, maps the chosen plan label to its monitor value, has
 * the server check the name, then either creates the team directly or hands off to
 * SelectIncomeActivity. onActivityResult routes every child result by request code, and a
 * successful create finishes this screen with RESULT_OK.
 */
package com.sellarel.doctor.team.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.sellarel.ImageLoader;
import com.sellarel.base.BaseActivity;
import com.sellarel.cloud.base.account.AccountHelper;
import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.cloud.base.util.FilePathUtil;
import com.sellarel.cloud.upload.UpLoadHelper;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityCreateTeamBinding;
import com.sellarel.doctor.util.PermissionUtil;
import com.sellarel.doctor.rx.DispatchSubscribe;
import com.sellarel.doctor.rx.SimpleSubscriber;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.doctor.team.controller.TeamMemberRequests;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.framework.util.FileUtil;
import com.sellarel.framework.util.StorageUtil;
import com.sellarel.framework.util.ToastUtil;
import com.sellarel.mcloud.data.bean.java.ServiceReservedInfo;
import com.sellarel.mcloud.util.DrawableUtil;
import com.sellarel.mcloud.util.ErrorCodeHelper;
import com.sellarel.mcloud.util.FileNameHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class TeamCreateActivity extends BaseActivity implements TextWatcher {

    ActivityCreateTeamBinding binding;

    /**
     * Started for a result. The caller gets RESULT_OK only after a create flow returns RESULT_OK
     * under REQUEST_CODE_CREATE.
     */
    public static void launch(final Activity context, final int requestCode) {
        context.startActivityForResult(new Intent(context, TeamCreateActivity.class), requestCode);
    }

    public static void launch(final Fragment fragment, final int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), TeamCreateActivity.class), requestCode);
    }

    /**
     * Kept in a field so the dialog's camera and album handlers can dismiss it. It is assigned
     * when show() returns, and those handlers only run after that.
     */
    private AlertDialog avatarDialog;

    Account account;

    /**
     * Stays null until the request started in bindClickEvents delivers its result. submit and
     * showPlanPicker both refuse to go on while it is null.
     */
    ServiceReservedInfo reservedInfo;

    // 打开相机拍照
    private String cameraImagePath = "";
    /**
     * Each code routes one kind of child result in onActivityResult. The value 304 is also what
     * TeamCreateCommitSuccessActivity uses when it launches this screen.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_ALBUM = 1002;
    private static final int REQUEST_CODE_CROP = 305;
    private static final int REQUEST_CODE_CREATE = 304;

    /**
     * An empty value means no avatar file has been written yet, and submit rejects that. It is set
     * only after a bitmap has been compressed to the temp file.
     */
    private String iconPath = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account must already be loaded, because its real name is read straight away.
        account = AccountProxy.getInstance().getAccount();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_team);
        binding.tvRealName.setText(account.getRealName());

        injectViews();
        binding.tvExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bindListeners();
        // Starts the request for the plan list, whose result fills reservedInfo.
        bindClickEvents();
        // Gives the form a default avatar file, so a user who keeps the current head portrait can
        // still pass the iconPath check in submit.
        loadHeadPortrait();
    }

    private void loadHeadPortrait() {

        // The custom target both shows the bitmap and saves a copy to disk. Without the saved
        // copy, iconPath would stay empty until the user picks a new image.
        ImageLoader.loadUrlInto(AccountProxy.getInstance().getAccount().getHeadPortRait(), binding.ivIcon, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    binding.ivIcon.setImageBitmap(resource);

                    FileOutputStream outputStream = null;
                    try {
                        // 将头像bitmap写入本地目录中
                        final File dir = new File(UpLoadHelper.IMAGE_PATH_PREFIX);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Uses the same file name as saveCroppedBitmap, so a later crop replaces
                        // this portrait rather than sitting beside it. JPEG quality is 80.
                        outputStream = new FileOutputStream(UpLoadHelper.IMAGE_PATH_PREFIX + "/temp_create_team_icon.jpg");
                        resource.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        // Assigned only after compress runs. If the stream cannot be opened, the
                        // exception is caught and iconPath keeps its previous value.
                        iconPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/temp_create_team_icon.jpg";
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });
    }

    private void bindClickEvents() {
        // The result is cast to ServiceReservedInfo, and super.onNext runs before it is stored.
        addSubscription(TeamMemberRequests.getServiceReservedInfo(AccountProxy.getInstance().getAccount().getAccessToken()).subscribe(new DispatchSubscribe(this) {
            @Override
            public void onNext(final Object result) {
                super.onNext(result);
                reservedInfo = (ServiceReservedInfo) result;
            }
        }));
    }

    private void injectViews() {
        final ImageButton ibtnBack = (ImageButton) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_left);
        ibtnBack.setImageResource(R.drawable.public_ic_back);
        // throttleFirst drops any further taps within one second of the first, so a double tap
        // finishes or submits only once.
        addSubscription(RxView.clicks(ibtnBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                finish();
            }
        }));

        ((TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_title)).setText("创建工作室");

        final TextView tvRight = (TextView) findViewById(com.sellarel.doctor.kidney.youthsing.R.id.actionbar_right);
        tvRight.setText("下一步");
        addSubscription(RxView.clicks(tvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                // false skips the income account step, so a passing form leads straight to
                // createTeam.
                submit(false);
            }
        }));
    }

    /**
     * The intro watcher keeps the "n/500" counter current. The other listeners open the plan
     * picker, the explanation page and the avatar source dialog; the income row submits with an
     * account to bind.
     */
    private void bindListeners() {
        // Registers this activity as the watcher, which drives the counter in onTextChanged.
        binding.etIntro.addTextChangedListener(this);

        addSubscription(RxView.clicks(binding.layoutPlan).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void o) {
                showPlanPicker(binding.tvPlan);
            }
        }));

        addSubscription(RxView.clicks(binding.tvExplain).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void o) {
                WebActivity.start(TeamCreateActivity.this, "工作室说明", "http://api.health-service.example/knowledge/studio_explain.htm");
            }
        }));

        addSubscription(RxView.clicks(binding.layoutIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void o) {
                showAvatarDialog();
            }
        }));

        addSubscription(RxView.clicks(binding.tvIncome).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void o) {
                submit(true);
            }
        }));
    }

    private void showAvatarDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        final View contentView = getLayoutInflater().inflate(R.layout.dialog_avator_layout, null);
        contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The permission request completes asynchronously, so the dialog closes at once
                // while the camera may open later.
                openCameraWithPermission();
                avatarDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("InlinedApi")
            public void onClick(final View v) {
                pickAlbumWithPermission();
                avatarDialog.dismiss();
            }
        });
        // show() both displays the dialog and returns it, and the returned dialog is kept for the
        // dismiss calls above.
        avatarDialog = builder.setView(contentView).show();
    }

    private void openCameraWithPermission() {
        PermissionUtil.requestCameraPermission(this, new SimpleSubscriber() {
            @Override
            public void onNext(final Object result) {
                // A denied permission leaves state untouched and opens nothing.
                final Boolean auth = (Boolean) result;
                if (auth) {
                    final String fileName = FileNameHelper.createFileName(-1, "account", "icon", "jpg");
                    // The full path is stored before the camera starts, because the camera result
                    // carries no path and onActivityResult rebuilds the file from this field. The
                    // directory and name given to openCamera are the same ones used here.
                    cameraImagePath = UpLoadHelper.IMAGE_PATH_PREFIX + "/" + fileName;
                    UpLoadHelper.openCamera(TeamCreateActivity.this, REQUEST_CODE_CAMERA, UpLoadHelper.IMAGE_PATH_PREFIX, fileName);
                }
            }
        });
    }

    private void pickAlbumWithPermission() {
        PermissionUtil.requestStoragePermission(this, new SimpleSubscriber() {
            @Override
            public void onNext(final Object result) {
                final Boolean auth = (Boolean) result;
                if (auth) {
                    UpLoadHelper.openAlbum(TeamCreateActivity.this, REQUEST_CODE_ALBUM);
                }
            }
        });
    }

    /**
     * The checks run in a fixed order. The first one that fails shows a toast and returns, so at
     * most one message appears per tap. The title and intro are trimmed before any length check.
     */
    private void submit(final boolean withIncome) {
        final String title = binding.etName.getText().toString().trim();
        final String team = binding.tvPlan.getText().toString().trim();
        final String intro = binding.etIntro.getText().toString().trim();

        if (reservedInfo == null) {
            ToastUtil.show(this, "未能得到健康管理方案备选列表，请检查网络");
            return;
        }
        if (TextUtils.isEmpty(iconPath)) {
            ToastUtil.show(this, "尚未上传工作室头像");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "请填写工作室名称");
            return;
        }
        // The length measured by AccountHelper.getCharLength must lie between 4 and 32 inclusive.
        if (AccountHelper.getCharLength(title) < 4 || AccountHelper.getCharLength(title) > 32) {
            ToastUtil.show(this, "工作室名称为2-16个汉字或4-32个英文字母，且必须含有中文");
            return;
        }

        final Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z]+$");
        final boolean valid = pattern.matcher(title).matches();
        if (!valid) {
            ToastUtil.show(this, "工作室名称不允许含有特殊字符、数字或空格");
            return;
        }

        // A name that passed the previous pattern but is made only of ASCII letters, such as
        // "HealthCare", is rejected here. Together the two checks require at least one Chinese
        // character.
        final Pattern latinOnly = Pattern.compile("^[a-zA-Z]+$");
        final boolean isLatinOnly = latinOnly.matcher(title).matches();
        if (isLatinOnly) {
            ToastUtil.show(this, "工作室名称必须含有中文");
            return;
        }
        if (TextUtils.isEmpty(team)) {
            ToastUtil.show(this, "请选择健康管理方案");
            return;
        }
        // Stays -1 if no plan label equals the text in tvPlan. The picker fills tvPlan from these
        // same labels.
        int monitor = -1;
        for (final ServiceReservedInfo.Plan plan : reservedInfo.getPlan()) {
            if (TextUtils.equals(team, plan.getLabel())) {
                monitor = plan.getMonitor();
                break;
            }
        }
        if (TextUtils.isEmpty(intro)) {
            ToastUtil.show(this, "请输入工作室介绍");
            return;
        }
        // Intro length is counted in chars after trimming and must be 10 to 500 inclusive, the
        // same limit the counter shows.
        if (intro.length() < 10) {
            ToastUtil.show(this, "介绍过少");
            return;
        }
        if (intro.length() > 500) {
            ToastUtil.show(this, "字数超出限制");
            return;
        }
        final int viewId = monitor;
        uploadIconAndCreate(title, viewId, intro, withIncome);

    }

    /**
     * The team is created only if the name check succeeds. An empty result from
     * FileUtil.encodeFile stops the flow with a toast. With withIncome the account choice opens in
     * creation mode instead, and its screens create the team with the chosen account.
     */
    private void uploadIconAndCreate(final String title, final int monitor, final String intro, final boolean withIncome) {
        addSubscription(TeamMemberRequests.checkTeamName(AccountProxy.getInstance().getAccount().getAccessToken(), title).subscribe(new DispatchSubscribe(this) {
            @Override
            public void onNext(final Object result) {
                super.onNext(result);
                // Reads iconPath at the moment the name check succeeds, so the most recently saved
                // avatar is the one encoded.
                final String iconUrl = FileUtil.encodeFile(iconPath);

                if (TextUtils.isEmpty(iconUrl)) {
                    ToastUtil.show(TeamCreateActivity.this, "无法获得工作室图标");
                } else if (withIncome) {
                    // Receives the file path in iconPath, not the encoded string. It is launched
                    // under REQUEST_CODE_CREATE so that its RESULT_OK finishes this screen.
                    SelectIncomeActivity.launch(TeamCreateActivity.this, false, null, title, iconPath, monitor, intro, REQUEST_CODE_CREATE);
                } else {
                    createTeam(title, iconUrl, monitor, intro);
                }

            }
        }));
    }

    private void createTeam(final String title, final String iconUrl, final int monitor, final String intro) {
        // The encoded icon and the resolved monitor value are sent together with a constant final
        // argument of 2.
        addSubscription(TeamMemberRequests.createTeam(AccountProxy.getInstance().getAccount().getAccessToken(), title, iconUrl, monitor, intro, 2).subscribe(new DispatchSubscribe(this) {
            @Override
            public void onNext(final Object result) {
                super.onNext(result);
                showCommitSuccess();
            }
        }));
    }

    private void showCommitSuccess() {
        // The account is refreshed before the success screen opens. A status of 0 is treated as
        // success; any other status leaves the user on this form with nothing shown.
        AccountProxy.getInstance().refreshAccount(new ResultCallback() {

            @Override
            public void onResult(final int status, final Object result) {
                if (status == 0) {
                    // Uses REQUEST_CODE_CREATE, so returning from that screen with RESULT_OK
                    // closes this one as well.
                    CommitSuccessActivity.start(TeamCreateActivity.this, "创建工作室", "请耐心等待审核", REQUEST_CODE_CREATE);
                }
            }
        });
    }

    private void showPlanPicker(final TextView target) {

        if (reservedInfo != null) {
            final List<ServiceReservedInfo.Plan> tempList = reservedInfo.getPlan();
            final List<String> stringList = new ArrayList<>();
            for (final ServiceReservedInfo.Plan i : tempList) {
                stringList.add(i.getLabel());
            }

            final String[] array = new String[stringList.size()];
            stringList.toArray(array);
            final String current = target.getText().toString().trim();
            // Set to the index of the label already in target. It stays -1, meaning nothing is
            // preselected, when the field is empty or matches no label.
            int checkedItem = -1;
            for (int i = 0; i < array.length; i++) {
                final String item = array[i];
                if (TextUtils.equals(current, item)) {
                    checkedItem = i;
                    break;
                }
            }
            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setSingleChoiceItems(array, checkedItem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Writes the chosen label into the field that submit later maps back to a
                    // monitor value.
                    target.setText(array[which]);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                }
            }).create();
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(true);
        } else {
            ToastUtil.show(this, "未能得到健康管理方案备选列表，请检查网络");
            // Starts the plan-list request again, so a later tap can succeed once reservedInfo
            // arrives.
            bindClickEvents();
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Counts the untrimmed text, while submit checks the trimmed length. For example, "  hello
        // " shows 9/500 here, but submit sees 5 chars.
        binding.tvCount.setText(binding.etIntro.getText().toString().length() + "/500");
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result of any kind is ignored, including the create flow.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:// 拍照返回
                if (StorageUtil.isExternalStorageAvailable()) {
                    final File f = new File(cameraImagePath);
                    // The photo file is wrapped in a content Uri through DrawableUtil before it is
                    // handed to the crop activity.
                    final Uri contentUri = DrawableUtil.getUriForFile(this, f);
                    cropImage(contentUri);
                } else {
                    ErrorCodeHelper.showError(this, ErrorCodeHelper.SDCARD_UNAVAILABLE);
                }
                break;
            case REQUEST_CODE_ALBUM:// 从相册返回
                final Uri localUri = data.getData();
                // The album's Uri is resolved to a file path and then wrapped again the same way
                // as a camera photo, so both sources reach cropImage in one form.
                final String localPath = FilePathUtil.getPath(getApplicationContext(), localUri);
                final File temp = new File(localPath);
                final Uri contentUri = DrawableUtil.getUriForFile(this, temp);
                cropImage(contentUri);
                break;
            case REQUEST_CODE_CROP:
                saveCroppedBitmap(data);
                break;
            // A create flow returned RESULT_OK, so the result is passed on to this screen's
            // caller.
            case REQUEST_CODE_CREATE:
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Asks the system crop for a 1:1 square scaled to 320×320. Because return-data is true, the
     * bitmap comes back in the "data" extra rather than in a file. A null Uri starts nothing.
     */
    private void cropImage(final Uri uri) {
        if (uri != null) {
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);

            startActivityForResult(intent, REQUEST_CODE_CROP);
        }
    }

    /**
     * Shows the cropped bitmap and overwrites the shared temp JPEG, then points iconPath at it.
     * With no intent or no extras, both the image and iconPath stay as they were.
     */
    private void saveCroppedBitmap(final Intent spData) {

        Bitmap photo = null;
        if (spData != null) {
            final Bundle extra = spData.getExtras();
            if (extra != null) {
                photo = extra.getParcelable("data");
                final BitmapDrawable drawable = new BitmapDrawable(photo);
                binding.ivIcon.setImageDrawable(drawable);
            }
        }

        if (photo != null) {
            FileOutputStream outputStream = null;
            try {
                final File dir = new File(UpLoadHelper.IMAGE_PATH_PREFIX);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                outputStream = new FileOutputStream(UpLoadHelper.IMAGE_PATH_PREFIX + "/temp_create_team_icon.jpg");
                photo.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                iconPath = UpLoadHelper.IMAGE_PATH_PREFIX + "/temp_create_team_icon.jpg";
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

}
